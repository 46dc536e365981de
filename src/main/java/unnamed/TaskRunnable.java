/*
 * Runs one of several small jobs, reading first and second as that job's two operands: handing a
 * finished future's result to a callback, opening an overflow popup, invoking a reflected stop
 * method, delivering a font, resuming a continuation, draining a dispatcher's queue in batches, or
 * removing an entry from two collections. Each case casts its operands, so callers must pass
 * objects of matching types; only case 8 rewrites first after construction.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;

// Several small tasks share this class; kind selects which one runs.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Stores the two objects in swapped order compared to the other constructor.
    public TaskRunnable(int kind, Object id, boolean z, Object future) {
        this.kind = kind;
        this.second = id;
        this.first = future;
    }

    @Override
    public final void run() {
        String tag = "FragmentManager";
        switch (this.kind) {
            case 0 : {
                // Case 0 reads second as the callback and first as the future, the layout the
                // four-argument constructor produces.
                ResultCallback callback = (ResultCallback) this.second;
                Future future = (Future) this.first;
                Object value;
                try {
                    // An ExecutionException is unwrapped to its cause; runtime exceptions and
                    // errors go to onFailure as thrown, and onSuccess runs only when getDone
                    // returned normally.
                    value = FutureResults.getDone((ListenableTask) future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
                break;
            }
            case 1 : {
                OverflowMenuPresenter target = (OverflowMenuPresenter) this.second;
                MenuModel menu = target.menu;
                if (menu != null) {
                    MenuModeCallback menuCallback = menu.callback;
                    if (menuCallback != null) {
                        menuCallback.onMenuModeChange(menu);
                    }
                }
                View view = (View) target.menuView;
                // The popup opens only while the menu view has a window token; if tryShow fails
                // but an anchor view exists, it is shown at offset 0,0. postedOpenRunnable is
                // cleared in every outcome.
                if (!(view == null || view.getWindowToken() == null)) {
                    OverflowPopupHelper popup = (OverflowPopupHelper) this.first;
                    if (popup.tryShow()) {
                        target.overflowPopup = popup;
                    } else if (popup.anchorView != null) {
                        popup.showPopup(0, 0, false, false);
                        target.overflowPopup = popup;
                    }
                }
                target.postedOpenRunnable = null;
                break;
            }
            case 2 :
                ((RecreateLifecycleCallbacks) this.first).currentToken = this.second;
                break;
            case 3 :
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreateLifecycleCallbacks) this.second);
                break;
            case 4 :
                try {
                    Method stopWithReason = ActivityRecreation.performStopWithReason;
                    // The three-argument stop method, which takes a reason string, is used when
                    // present; otherwise the two-argument one is invoked.
                    if (stopWithReason != null) {
                        stopWithReason.invoke(this.first, new Object[]{this.second, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        ActivityRecreation.performStop.invoke(this.first, new Object[]{this.second, Boolean.FALSE});
                    }
                    return;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses, other messages and other throwables are swallowed.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable unused) {
                    return;
                }
            case 5 : {
                FontRetrievedCallback fontCallback = (FontRetrievedCallback) ((FontCallbackHolder) this.first).callback;
                // A null callback drops the font silently.
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) this.second);
                    break;
                }
                break;
            }
            case 6 : {
                androidx.fragment.app.g controller = (androidx.fragment.app.g) this.first;
                controller.a();
                if (Log.isLoggable(tag, Log.VERBOSE)) {
                    Objects.toString((androidx.fragment.app.w) this.second);
                }
                return;
            }
            case 7 :
                ((ResumableContinuation) this.first).resumeUndispatched((kotlinx.coroutines.android.a) this.second);
                break;
            case 8 : {
                // Runs queued tasks; after 16 in a row it re-dispatches itself when the dispatcher asks for it.
                int i = 0;
                BoundedDispatcher coroutine;
                do {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable th) {
                        // A failing task goes to the exception handler rather than ending the
                        // loop, so the queued tasks behind it still run.
                        CoroutineExceptionHandling.handleException(EmptyCoroutineContext.f, th);
                    }
                    coroutine = (BoundedDispatcher) this.second;
                    Runnable nextTask = coroutine.obtainNextTask();
                    if (nextTask == null) {
                        return;
                    }
                    this.first = nextTask;
                } while (++i < 16 || !coroutine.dispatcher.isDispatchNeeded(coroutine));
                // first already holds the next task here, so the re-dispatched run starts with it.
                coroutine.dispatcher.dispatch(coroutine, this);
                return;
            }
            case 9 :
                ((ValueConsumer) this.first).accept(this.second);
                break;
            case 10 :
                ((ResumableContinuation) this.second).resumeUndispatched((kotlinx.coroutines.b) this.first);
                break;
            default : {
                // Any other kind removes first from both b and c of the container held in second.
                androidx.fragment.app.h container = (androidx.fragment.app.h) this.second;
                container.b.remove((androidx.fragment.app.w) this.first);
                container.c.remove((androidx.fragment.app.w) this.first);
                break;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a custom description; other kinds use Object's default form.
        switch (this.kind) {
            case 0 :
                // Appends the callback as an unnamed value.
                ToStringBuilder helper = new ToStringBuilder(TaskRunnable.class.getSimpleName());
                ToStringEntry entry = new ToStringEntry(23);
                ((ToStringEntry) helper.tail).next = entry;
                helper.tail = entry;
                entry.value = (ResultCallback) this.second;
                return helper.toString();
            default :
                return super.toString();
        }
    }
}
