/*
 * Holds the helpers that the command classes share: one decides from the optional varargs flag
 * whether an edit is recorded, and the other records it by reflection. The command class is found
 * by name in this package, and its nested UndoParam and RedoParam classes are built from the
 * argument arrays. A command already stored under the same key is reused, so its undo state is
 * kept and only its redo state is replaced.
 */
package com.veltatix.engine.command;

import com.veltatix.base.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class CommandUtil {
    public static boolean needSaveOperate(boolean... needSaveOperate) {
        try {
            // needSaveOperate() is true, needSaveOperate(false) is false, and a null array throws
            // here and is caught, giving false.
            return needSaveOperate.length == 0 || needSaveOperate[0];
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    public static <T extends Command> void saveOperate(String className, Object[] undoParam, Object[] clipInfo, String tag, String tagAndKey) {
        try {
            long start = System.nanoTime();
            Class<?> aClass = Class.forName("com.veltatix.engine.command." + className);
            CommandManager commandManager = CommandManager.getInstance();
            // A command of this exact class already stored under tagAndKey means the key was
            // edited before in this session.
            T command = commandManager.getCommand(tagAndKey, (Class<T>) aClass);
            String canonicalName = aClass.getCanonicalName();
            if(command == null){
                Class<?> undoParamClass = Class.forName(canonicalName + "$UndoParam");
                // UndoParam is built from its first public constructor with undoParam spread as
                // arguments; the command takes the tag and that UndoParam.
                command = (T) aClass.getConstructor(String.class, undoParamClass).newInstance(tag, undoParamClass.getConstructors()[0].newInstance(undoParam));
                commandManager.putCommand(tagAndKey, command);
            }
            Class<?> redoParamClass = Class.forName(canonicalName + "$RedoParam");
            Method getRedoParam = aClass.getMethod("getRedoParam");
            Method setRedoParam = aClass.getMethod("setRedoParam", redoParamClass);
            Object redoParam = getRedoParam.invoke(command);
            Constructor<?> constructor = redoParamClass.getConstructors()[0];
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            // An existing redo value is updated in place through setParam, whose parameter types
            // are taken from the first RedoParam constructor; otherwise a new RedoParam is built
            // from the same arguments.
            if (redoParam != null) {
                Method setParam = redoParamClass.getMethod("setParam", parameterTypes);
                setParam.invoke(redoParam, clipInfo);
            } else {
                setRedoParam.invoke(command, constructor.newInstance(clipInfo));
            }
            LogUtils.d("saveOperate: cast = "+(System.nanoTime()-start));
        } catch (Exception e) {
            // Any reflection failure is only logged, so the caller's edit still goes ahead without
            // an undo entry.
            LogUtils.e(e);
        }
    }
}
