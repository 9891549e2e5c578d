package com.veltatix.base.model;

/**
 * A presenter bound to its view while the screen lives.
 */
public class Presenter<V extends IBaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /** Called when the screen is destroyed, before the view is let go. */
    public void onDestroy() {
    }

    /** The presenter named by the type argument of the screen's MVP base, made with its no-argument constructor. */
    @SuppressWarnings("unchecked")
    static <P extends Presenter<?>> P create(Class<?> screen, Class<?> mvpBase) {
        Class<?> type = screen;
        while (type != null && type.getSuperclass() != mvpBase) {
            type = type.getSuperclass();
        }
        try {
            java.lang.reflect.Type argument = ((java.lang.reflect.ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
            return (P) ((Class<?>) argument).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
