/*
 * Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding compiler
 * writes into each app (databinding-runtime, not served). Both apps share one class path here, so this one
 * adds whichever app mappers are on it; the screen recorder's mapper brings in the recorder's as a
 * dependency.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] APP_MAPPERS = {
            "com.solnero.androidhudunvideo.DataBinderMapperImpl",
            "com.solnero.androidrecorder.DataBinderMapperImpl"};

    DataBinderMapperImpl() {
        for (String name : APP_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // that app is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
