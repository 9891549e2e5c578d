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

    /**
     * The presenter the screen's class line names first as a type argument on its way up to the MVP
     * base (FlowFragment<P> leaves P to its subclass), made with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    static <P extends Presenter<?>> P create(Class<?> screen, Class<?> mvpBase) {
        for (Class<?> type = screen; type != null && type != mvpBase; type = type.getSuperclass()) {
            if (type.getGenericSuperclass() instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.Type argument = ((java.lang.reflect.ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
                if (argument instanceof Class && Presenter.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return (P) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot create presenter " + argument, e);
                    }
                }
            }
        }
        return null;
    }
}
