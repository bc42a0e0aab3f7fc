/*
 * Uses reflection on an object's class hierarchy to fill annotated fields with views found under a
 * layout root, to route click and long-click events on those views back to the object, and to
 * resolve layout and menu resource IDs from class annotations. Field lists are built by walking
 * superclasses and kept in a static cache that both injectViews and recolorViews read.
 * recolorViews reads the values that injection stored, so injectViews must run on the same
 * instance first. Reflection failures in either pass are logged and rethrown as RuntimeException.
 */
package com.lanvino.common.uiframework.annotations;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnnotationParser {

	private static final String TAG = AnnotationParser.class.getSimpleName();

	/**
	 * Keyed by the concrete runtime class; entries are only ever added, so each class's field list
	 * is built once and then reused for every later instance of that class.
	 */
	private static Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

	private AnnotationParser() {
	}

	private static List<Field> getAllFieldsForClass(Class<?> clazz) {
		List<Field> l = fieldCache.get(clazz);
		if (l == null) {
			if (ClientConfig.get().isDebugMode()) {
				Log.d(TAG, "Field cache miss!");
			}
			l = new ArrayList<>();
			Class<?> currentClass = clazz;
			// Subclass fields come first, then each superclass's, because getDeclaredFields
			// includes private fields at each level; the walk stops before Object, so its fields
			// are never included.
			while (currentClass != null && !currentClass.equals(Object.class)) {
				l.addAll(Arrays.asList(currentClass.getDeclaredFields()));
				currentClass = currentClass.getSuperclass();
			}
			fieldCache.put(clazz, l);
		} else {
			if (ClientConfig.get().isDebugMode()) {
				Log.d(TAG, "Field cache hit!");
			}
		}
		return l;
	}

	public static Optional<Integer> getLayoutId(final Class<?> clazz, final Context context) {
		if (clazz.isAnnotationPresent(Layout.class)) {
			Layout layoutAnnotation = clazz.getAnnotation(Layout.class);

			int layoutId = layoutAnnotation.value();
			// A value of -1 means the numeric ID is unset and the annotation's name is looked up
			// instead; getIdentifier returns 0 for an unknown name, which becomes missing rather
			// than an invalid ID.
			if (layoutId == -1) {
				layoutId =
						context.getResources().getIdentifier(layoutAnnotation.name(), "layout", context.getPackageName());

				if (layoutId == 0) {
					return Optional.missing();
				}
			}

			return Optional.strict(layoutId);
		}

		return Optional.missing();
	}

	public static Optional<Integer> getMenuId(final Class<?> clazz, final Context context) {
		if (clazz.isAnnotationPresent(Menu.class)) {
			Menu menuAnnotation = clazz.getAnnotation(Menu.class);

			int menuId = menuAnnotation.value();
			// Same -1 fallback as getLayoutId; for example, an annotation whose name matches no
			// menu resource yields 0 and therefore missing.
			if (menuId == -1) {
				menuId = context.getResources().getIdentifier(menuAnnotation.name(), "menu", context.getPackageName());

				if (menuId == 0) {
					return Optional.missing();
				}
			}

			return Optional.strict(menuId);
		}

		return Optional.missing();
	}

	public static boolean getStayUnderKeyboard(Class<?> clazz) {
		return clazz.isAnnotationPresent(StayUnderKeyboard.class);
	}

	/**
	 * Returns every injected view keyed by its view ID; two fields whose views share an ID leave
	 * only the later one in the array. Fields with neither injection annotation are skipped
	 * entirely.
	 */
	public static SparseArray<View> injectViews(@NonNull final Object instance, final View root) {
		try {
			List<Field> fieldsOfTheInstance = getAllFieldsForClass(instance.getClass());
			SparseArray<View> views = new SparseArray<>();

			for (Field fieldOfTheInstance : fieldsOfTheInstance) {
				View view = null;
				if (fieldOfTheInstance.isAnnotationPresent(InjectView.class) ||
						fieldOfTheInstance.isAnnotationPresent(InjectByName.class)) {
					if (fieldOfTheInstance.isAnnotationPresent(InjectView.class)) {
						InjectView a = fieldOfTheInstance.getAnnotation(InjectView.class);
						view = root.findViewById(a.value());
						if (view != null) {
							fieldOfTheInstance.setAccessible(true);
							fieldOfTheInstance.set(instance, view);
						} else {
							// An unresolved numeric ID is only reported here, and the field is
							// left unset; the loop then continues with the next field.
							CrashInDebug.with(TAG, "Could not find view in " +
									instance + " injected into " + fieldOfTheInstance.getName());
						}
					} else if (fieldOfTheInstance.isAnnotationPresent(InjectByName.class)) {
						InjectByName a = fieldOfTheInstance.getAnnotation(InjectByName.class);
						view = root.findViewById(root.getContext().getResources()
								.getIdentifier(a.value(), "id", root.getContext().getPackageName()));
						if (view != null) {
							fieldOfTheInstance.setAccessible(true);
							fieldOfTheInstance.set(instance, view);
						} else {
							Log.w(TAG, "Could not find view for " + fieldOfTheInstance.getName());

							// An unresolved name is fatal unless the field name contains
							// "mToolbar", so layouts without a toolbar still inflate; the
							// exception thrown below is caught at the end of the method and
							// wrapped again.
							if (fieldOfTheInstance.getName().contains("mToolbar")) {
								// ignore missing toolbar
							} else {
								throw new RuntimeException("Could not find view in " + instance + " injected into fieldOfTheInstance " +
										fieldOfTheInstance.getName());
							}
						}
					} else {
						CrashInDebug.with(TAG, "Unexpected annotation on " + fieldOfTheInstance);
					}

					if (view == null) {
						continue;
					}

					// Listeners are attached only to views that were actually found, because of
					// the continue just above.
					views.put(view.getId(), view);

					if (fieldOfTheInstance.isAnnotationPresent(Clickable.class)) {
						if (instance instanceof View.OnClickListener) {
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Exceptions from the instance's handler are logged and shown
									// to the user as a toast instead of escaping the click, except
									// those whose message contains "Test crash", which are
									// rethrown unchanged.
									try {
										((View.OnClickListener) instance).onClick(v);
									} catch (Exception ex) {
										String msg = ex.getMessage();
										// let intentional test crashes propagate
										if (msg != null && msg.contains("Test crash")) {
											throw ex;
										}
										CrashInDebug.with(TAG, ex);
										Toast.makeText(v.getContext(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
									}
								}
							});
						} else {
							CrashInDebug.with(TAG, "Field is annotated with Clickable, but instance does not implement OnClickListener.");
						}
					}

					if (fieldOfTheInstance.isAnnotationPresent(LongClickable.class)) {
						if (instance instanceof View.OnLongClickListener) {
							view.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									try {
										return ((View.OnLongClickListener) instance).onLongClick(v);
									} catch (Exception ex) {
										CrashInDebug.with(TAG, ex);
										Toast.makeText(v.getContext(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
										// Returning true marks the long click as consumed even
										// when the handler failed.
										return true;
									}
								}
							});
						} else {
							CrashInDebug.with(TAG, "Field is annotated with LongClickable, but instance does not implement OnLongClickListener.");
						}
					}
				}
			}

			return views;
		} catch (Exception e) {
			Log.e(TAG, "Parsing annotations went wrong, issue: ", e);
			throw new RuntimeException(e);
		}
	}

	public static void recolorViews(@NonNull final Object instance) {
		try {
			List<Field> fieldsOfTheInstance = getAllFieldsForClass(instance.getClass());

			for (Field fieldOfTheInstance : fieldsOfTheInstance) {
				if (fieldOfTheInstance.isAnnotationPresent(ColorView.class)) {
					fieldOfTheInstance.setAccessible(true);

					// The field's value must be a View or null; a null here means injectViews did
					// not fill the field.
					View view = (View) fieldOfTheInstance.get(instance);
					if (view == null) {
						if (fieldOfTheInstance.getName().contains("mToolbar")) {
							// ignore missing toolbar
						} else {
							CrashInDebug.with(TAG, "View not injected? " + fieldOfTheInstance + " " + instance.getClass());
						}
						continue;
					}

					ColorView colorViewAnnotation = fieldOfTheInstance.getAnnotation(ColorView.class);

					ESetting backgroundColorName = colorViewAnnotation.back();
					ESetting foregroundColorName = colorViewAnnotation.fore();
					int tagId = colorViewAnnotation.tag();
					boolean isInverse = colorViewAnnotation.inv();

					// The customizer is chosen from the field's declared type, not from the
					// runtime class of the view it holds.
					AbstractCustomizer customizer = BriaGraph.INSTANCE.getAbstractCustomizerFactory().getCustomizer(fieldOfTheInstance.getType());

					// All settings are stored before applyChanges, which reads them from the
					// customizer's fields.
					customizer.setBackgroundColor(backgroundColorName);
					customizer.setForegroundColor(foregroundColorName, isInverse);
					customizer.setTag(tagId);
					customizer.setTarget(view);
					customizer.applyChanges();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Parsing annotations went wrong, issue: ", e);
			throw new RuntimeException(e);
		}
	}
}
