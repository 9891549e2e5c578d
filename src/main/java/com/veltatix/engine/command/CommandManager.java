/*
 * Holds the undo/redo commands recorded during an editing session in a singleton, grouped by tag
 * key, and can serialize them to a timestamped file in the operator cache directory. A static
 * counter numbers every stored command so that getAllCommand can rebuild the global recording
 * order across tags. saveCommand writes the holder only when it has entries and then clears it.
 * The counter restarts at 0 on clear. readObjectFromFile loads a saved holder back, and
 * deleteCache removes the cache directory on a background thread.
 */
package com.veltatix.engine.command;

import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.engine.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandManager {
    private static CommandManager sCommandManager;
    /**
     * Static and shared across tags, so indices record the order commands were added to the
     * session as a whole.
     */
    private static int sCurrentIndex;
    private CommandHolder commandHolder;
    /**
     * Written on the IO thread in deleteCache as well as on the caller's thread.
     */
    private static volatile String mDir;

    private CommandManager() {
    }

    public static CommandManager getInstance() {
        if (sCommandManager == null) {
            sCommandManager = new CommandManager();
        }
        return sCommandManager;
    }

    public void putCommand(String tag, Command command) {
        if (commandHolder == null) {
            // The first command of a session creates the holder and resolves the cache directory
            // that saveCommand will write into.
            commandHolder = new CommandHolder();
            mDir = PathUtils.getOperatorCacheDir();
        }
        // Each command gets the next number, e.g. 0, 1, 2 across different tags, which is what
        // getAllCommand sorts by.
        command.setIndex(sCurrentIndex++);
        commandHolder.putCommand(tag, command);
    }

    public <T extends Command> T getCommand(String tag, Class<T> command) {
        if (commandHolder == null) {
            return null;
        }
        return commandHolder.getCommand(tag, command);
    }

    public void clearCommand() {
        commandHolder = null;
        // Restarting at 0 means indices only order commands within one holder.
        sCurrentIndex = 0;
    }

    public void setCommandTag(String commandTag) {
        if (commandHolder == null) {
            // The holder is created here without resolving mDir; writeObjectToFile resolves it
            // later if it is still empty.
            commandHolder = new CommandHolder();
        }
        commandHolder.setCommandTag(commandTag);
    }

    public String saveCommand() {
        String path = null;
        // With no holder or no recorded commands, nothing is written, null is returned and the
        // holder is kept.
        if (commandHolder != null && !CommonUtils.isEmpty(commandHolder.data)) {
            path = writeObjectToFile(commandHolder);
            // After writing, the holder is dropped and numbering restarts, so the next edits start
            // a new session.
            clearCommand();
        }
        return path;
    }

    public String getCommandTag() {
        return commandHolder == null ? "" : commandHolder.getCommandTag();
    }

    public void logCommand() {
        if (commandHolder != null) {
            commandHolder.logCommand();
        }
    }

    public static class CommandHolder implements Serializable{
        /**
         * LinkedHashMap keeps tags in first-insertion order, and each list keeps its commands in
         * the order they were added.
         */
        private Map<String, List<Command>> data = new LinkedHashMap<>();
        private String commandTag;

        public void putCommand(String tag, Command command) {
            List<Command> list = data.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                data.put(tag, list);
            }
            list.add(command);
        }

        public void setCommandTag(String commandTag) {
            this.commandTag = commandTag;
        }

        public List<Command> getAllCommand() {
            if (data.isEmpty()) {
                // An empty holder yields null rather than an empty list.
                return null;
            }
            List<Command> list = new ArrayList<>();
            for (Map.Entry<String, List<Command>> entry : data.entrySet()) {
                List<Command> commands = entry.getValue();
                if (!CommonUtils.isEmpty(commands)) {
                    list.addAll(commands);
                }
            }
            Collections.sort(list, new Comparator<Command>() {
                @Override
                public int compare(Command o1, Command o2) {
                    // Sorting by index restores the global recording order that grouping by tag
                    // had split up.
                    return o1.getIndex() - o2.getIndex();
                }
            });
            return list;
        }

        public String getCommandTag() {
            return commandTag;
        }

        /**
         * Matches the exact runtime class only; a subclass instance does not match, and the first
         * match in the tag's list wins.
         */
        public <T extends Command> T getCommand(String tag, Class<T> aClass) {
            if (data.isEmpty()) {
                return null;
            }
            List<Command> commands = data.get(tag);
            if (CommonUtils.isEmpty(commands)) {
                return null;
            }
            for (Command command : commands){
                if(command.getClass().equals(aClass)){
                    return (T)command;
                }
            }
            return null;
        }

        public void logCommand() {
            Map<String, List<Command>> data = this.data;
            if(data != null){
                Iterator<Map.Entry<String, List<Command>>> iterator = data.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<Command>> next = iterator.next();
                    LogUtils.d("tag="+next.getKey());
                    List<Command> value = next.getValue();
                    if(value != null){
                        for (int i = 0; i < value.size(); i++){
                            LogUtils.d("command="+value.get(i));
                        }
                    }
                }
            }
        }
    }

    private static String writeObjectToFile(Object object) {
        if(TextUtils.isEmpty(mDir)) {
            mDir = PathUtils.getOperatorCacheDir();
        }
        // The file name is the current time in milliseconds plus ".dat".
        File objectFile = new File(mDir + File.separator + System.currentTimeMillis()+".dat");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(objectFile);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            // Closes the file stream even when creating or writing the ObjectOutputStream threw.
            CloseUtils.closeIOQuietly(fileOutputStream);
        }
        return objectFile.getAbsolutePath();
    }

    public void deleteCache(){
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs asynchronously; setting mDir to null makes the next write resolve the
                // directory again.
                if (!TextUtils.isEmpty(mDir)) {
                    FileUtils.delete(mDir);
                    mDir = null;
                }
            }
        });
    }

    /**
     * Read object from file
     */
    public static CommandHolder readObjectFromFile(String filePath) {
        File objectFile = new File(filePath);
        CommandHolder holder = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(objectFile);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            // Any failure, such as a missing file or a stream that does not hold a CommandHolder,
            // is logged and null is returned.
            holder = (CommandHolder)objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            CloseUtils.closeIOQuietly(fileInputStream);
        }
        return holder;
    }
}
