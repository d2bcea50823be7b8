/*
 * Pairs a layout resource id with a binding function, so callers can rebuild the same notification
 * RemoteViews whenever needed.
 */
package app.notification;

import android.content.Context;
import android.widget.RemoteViews;

import com.seldetix.noaa.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 远程布局（RemoteViews）构建器。
 * 每次调用 createViews() 都会按布局 id 新建一份 RemoteViews，并用 initializer 绑定视图。
 */
public final class RemoteViewBuilder {
    public final int layoutId;
    public final Function1<RemoteViews, Unit> initializer;

    public RemoteViewBuilder(int layoutId, Function1<? super RemoteViews, Unit> initializer) {
        this.layoutId = layoutId;
        this.initializer = (Function1<RemoteViews, Unit>) initializer;
    }

    /** 用应用的包名创建一份 RemoteViews 并应用绑定。 */
    @NotNull
    public final RemoteViews createViews() {
        Context appContext = MyApplication.appContext;
        // The package name comes from MyApplication.getAppContext(), so the application context
        // must be available before the first call.
        String packageName = MyApplication.getAppContext().getPackageName();
        RemoteViews views = new RemoteViews(packageName, layoutId);
        // The initializer runs on every call, so its bindings are applied again to each new
        // instance.
        initializer.invoke(views);
        return views;
    }
}
