/*
 * Handles transition start and end for popup views, with kind choosing both the expected type of
 * target and the action. On start, kinds 0 and 1 make the popup view visible, and kind 1 also
 * refreshes the view's parent; any other kind does nothing. On end, kinds 0 and 1 restore full
 * alpha and clear the stored animation. Any other kind hides the view, dismisses its PopupWindow
 * or refreshes the parent, resets the hotspot, clears the animation and refreshes the container. A
 * target that does not match its kind fails with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class TransitionStartEndAdapter extends ViewAnimationListener {
    /**
     * 0 expects an AnimatedPopupHolder, 1 a PopupViewHolder, any other value a PopupAnchor.
     */
    public final int kind;
    public final Object target;

    public TransitionStartEndAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTransitionStart() {
        switch (this.kind) {
            case 0:
                AnimatedPopupHolder animatedPopupHolder = (AnimatedPopupHolder) this.target;
                animatedPopupHolder.popupHolder.view.setVisibility(View.VISIBLE);
                break;
            case 1:
                PopupViewHolder popupViewHolder = (PopupViewHolder) this.target;
                popupViewHolder.view.setVisibility(View.VISIBLE);
                // The parent is refreshed only when it is a View; a view with no parent or a
                // non-View parent skips it.
                if (popupViewHolder.view.getParent() instanceof View) {
                    View parent = (View) popupViewHolder.view.getParent();
                    WeakHashMap weakHashMap = ViewCompatStore.tags;
                    ViewCompat.refresh(parent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTransitionEnd() {
        switch (this.kind) {
            case 0:
                AnimatedPopupHolder animatedPopupHolder = (AnimatedPopupHolder) this.target;
                View view = animatedPopupHolder.popupHolder.view;
                // Full alpha is restored, so the view ends opaque whatever alpha the transition
                // left.
                view.setAlpha(1.0f);
                PopupViewHolder popupViewHolder = animatedPopupHolder.popupHolder;
                // The animation's listener is cleared before the holder drops its reference, so
                // the old animation no longer points back at this listener.
                popupViewHolder.animation.setListener(null);
                popupViewHolder.animation = null;
                break;
            case 1:
                PopupViewHolder popupViewHolder2 = (PopupViewHolder) this.target;
                View view2 = popupViewHolder2.view;
                view2.setAlpha(1.0f);
                popupViewHolder2.animation.setListener(null);
                popupViewHolder2.animation = null;
                break;
            default:
                PopupAnchor popupAnchor = (PopupAnchor) this.target;
                PopupViewHolder popupViewHolder3 = (PopupViewHolder) popupAnchor.popup;
                popupViewHolder3.view.setVisibility(View.GONE);
                PopupViewHolder popupViewHolder4 = (PopupViewHolder) popupAnchor.popup;
                PopupWindow popupWindow = popupViewHolder4.popupWindow;
                // With a PopupWindow, dismissing it is the whole removal; without one, the parent
                // is refreshed instead, and only when it is a View.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popupViewHolder4.view.getParent() instanceof View) {
                    View parent = (View) popupViewHolder4.view.getParent();
                    WeakHashMap weakHashMap = ViewCompatStore.tags;
                    ViewCompat.refresh(parent);
                }
                FrameLayoutWithHotspot frameLayoutWithHotspot = popupViewHolder4.view;
                // The hotspot is reset after hiding, whichever removal branch ran.
                frameLayoutWithHotspot.resetHotspot();
                popupViewHolder4.animation.setListener(null);
                popupViewHolder4.animation = null;
                ViewGroup viewGroup = popupViewHolder4.container;
                WeakHashMap weakHashMap2 = ViewCompatStore.tags;
                // The container is refreshed last, after the view is hidden and its animation
                // cleared.
                ViewCompat.refresh(viewGroup);
                break;
        }
    }
}
