/*
 * Surface view that hands its surface lifecycle and its input to GameApp, which must be the view's
 * context. Touch events are broken into one call per pointer and reach native code only once the
 * native library is loaded. Hover and scroll from pointer devices become hover and scroll calls.
 * Joystick motion is not forwarded.
 */
package app.ui;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sellerex.titan.GameApp;

public final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * The cast throws ClassCastException if the view was built with any context other than GameApp.
   */
  private GameApp getGameApp() {
    return (GameApp)getContext();
  }

  public GameSurfaceView(Context context) {
    super(context);
  }

  @Override
  public final boolean onGenericMotionEvent(MotionEvent event) {
    boolean fromJoystick = event.isFromSource(InputDevice.SOURCE_JOYSTICK);
    // Joystick events never reach GameApp; only their ACTION_MOVE events are reported as handled.
    if(!fromJoystick) {
      boolean isPointer = event.isFromSource(InputDevice.SOURCE_CLASS_POINTER);
      if(isPointer) {
        int action;
        GameApp gameApp = getGameApp();
        action = event.getAction();
        switch(action) {
          case MotionEvent.ACTION_HOVER_ENTER:
          case MotionEvent.ACTION_HOVER_EXIT:
          case MotionEvent.ACTION_HOVER_MOVE:
            gameApp.onPointerHover(event.getX(), event.getY());
            return true;

          // Scroll first updates the hover position and then passes the horizontal and vertical
          // wheel axes.
          case MotionEvent.ACTION_SCROLL:
            gameApp.onPointerHover(event.getX(), event.getY());
            float horizontal = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
            float vertical = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            gameApp.onPointerScroll(horizontal, vertical);
            return true;
        }

        // Other pointer actions, such as button presses, are left unhandled.
        return false;
      }

      return super.onGenericMotionEvent(event);
    }

    boolean isMoved = event.getAction() == MotionEvent.ACTION_MOVE;
    return isMoved;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    GameApp gameApp = getGameApp();
    // Without the native library, touches are dropped but still reported as consumed by the final
    // return.
    if(GameApp.isNativeLibraryLoaded()) {
      int motionX;
      int motionY;
      int pointerId;
      // For down and up actions, only the pointer at the action index is reported. Pointer-down
      // and pointer-up are folded into plain down and up, so a second finger touching produces
      // ACTION_DOWN with that finger's id.
      if(action != MotionEvent.ACTION_MOVE) {
        int actionIndex = event.getActionIndex();
        motionX = (int)event.getX(actionIndex);
        motionY = (int)event.getY(actionIndex);
        pointerId = event.getPointerId(actionIndex);
        action = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : action;
        action = action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
        gameApp.onTouchEvent(action, motionX, motionY, pointerId);
      } else {
        // One move event can carry several pointers, each sent as its own ACTION_MOVE call;
        // historical samples are not read.
        for(int pointer = 0; pointer < event.getPointerCount(); pointer++) {
          motionX = (int)event.getX(pointer);
          motionY = (int)event.getY(pointer);
          pointerId = event.getPointerId(pointer);
          gameApp.onTouchEvent(action, motionX, motionY, pointerId);
        }
      }
    }

    return true;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    getGameApp().onSurfaceChanged(holder.getSurface(), width, height);
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    getGameApp().onSurfaceCreated(holder.getSurface());
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    getGameApp().onSurfaceDestroyed(holder.getSurface());
  }
}
