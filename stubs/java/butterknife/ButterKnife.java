// Stand-in for ButterKnife's entry class: bind() finds the checked-in binder of the target's class at run time,
// either an 8+-style X_ViewBinding (constructor (X, View)) or a 7.x-style X$$ViewBinder (ViewBinder with a Finder),
// walking up the target's superclasses; unbind() runs a 7.x binder's unbind.
package butterknife;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private static final Unbinder NOTHING_BOUND = () -> { };

    private ButterKnife() {
    }

    /** 7.x generated binders implement this. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** How a 7.x binder finds views in its source: a View or an Activity. */
    public enum Finder {
        /**
         * Only VIEW and ACTIVITY finders exist in this stub; ButterKnife 7's Finder also has a
         * DIALOG constant for binding from a Dialog.
         */
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return (Activity) source;
            }
        };

        abstract View findView(Object source, int id);

        abstract Context getContext(Object source);

        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                String name;
                try {
                    name = getContext(source).getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' (ID " + id + ") for " + who
                        + " was not found in " + source.getClass().getName()
                        + ". If the layout may lack it, the field or method must be marked optional.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T findOptionalView(Object source, int id, String who) {
            return (T) findView(source, id);
        }

        /** The type is checked where the caller stores the result (generic cast). */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /**
     * Only Activity and View sources bind in this stub; ButterKnife also offers bind(Dialog) and
     * overloads binding a target from an Activity or a Dialog.
     */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    /** Runs the unbind of the target's 7.x binder (clears its fields). */
    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        for (Class<?> cls = target.getClass(); isAppClass(cls); cls = cls.getSuperclass()) {
            if (load(cls, "_ViewBinding") != null) {
                return; // 8+ bindings are released through the Unbinder bind returned
            }
            Class<?> binder = load(cls, "$$ViewBinder");
            if (binder != null) {
                ((ViewBinder<Object>) newInstance(binder)).unbind(target);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, View view, Finder finder, Object source) {
        // The binding class is looked up by reflection on every call here, while ButterKnife 8
        // caches the constructor it finds for each class.
        for (Class<?> cls = target.getClass(); isAppClass(cls); cls = cls.getSuperclass()) {
            Class<?> binding = load(cls, "_ViewBinding");
            if (binding != null) {
                try {
                    return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, view);
                } catch (InvocationTargetException e) {
                    throw rethrow(binding, e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create " + binding.getName(), e);
                }
            }
            Class<?> binder = load(cls, "$$ViewBinder");
            if (binder != null) {
                final ViewBinder<Object> viewBinder = (ViewBinder<Object>) newInstance(binder);
                viewBinder.bind(finder, target, source);
                return () -> viewBinder.unbind(target);
            }
        }
        return NOTHING_BOUND;
    }

    private static boolean isAppClass(Class<?> cls) {
        if (cls == null || cls.getClassLoader() == null) {
            return false;
        }
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.");
    }

    private static Class<?> load(Class<?> cls, String suffix) {
        try {
            return cls.getClassLoader().loadClass(cls.getName() + suffix);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(cls, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create " + cls.getName(), e);
        }
    }

    private static RuntimeException rethrow(Class<?> cls, Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException("Unable to create " + cls.getName(), cause);
    }
}
