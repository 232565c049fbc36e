/*
 * GL filter that copies each input frame into its own framebuffer, then blends a floating ball
 * image over it and lets the user drag, tap and edge-snap that ball. onSizeChanged must run on the
 * GL thread before onDraw, since it uploads the ball texture and sets the starting position that
 * drawSticker reads. Touch events update position and the drag state, animateTo moves position.x
 * over 500 ms, and a quick tap launches an activity through openSplashAd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quaronia.wallpaper.R;

import java.nio.Buffer;

public class StickerFilter extends BaseFilter {

    public final static String TAG = "StickerFilter";

  /**
   * Time of the last accepted tap; taps within 1000 ms of it are ignored.
   */
  public long lastClickTime;

  public int touchSlop;
  public boolean dragging;
  /**
   * Corner of the ball in surface pixels, used both as the sticker viewport origin and for touch
   * hit tests; reset in onSizeChanged.
   */
  public Point position =  new Point(500,500);
  /**
   * Raw screen coordinates of the previous touch, used to compute movement deltas; zeroed when the
   * gesture ends.
   */
  public int lastRawX = 0, lastRawY = 0;
  public int edgeMargin = 8;

  /**
   * True while the snap animation runs; isTouchInside rejects touches meanwhile, so a new drag
   * cannot fight the animator.
   */
  public boolean animating = false;

  public final Bitmap ballBitmap;

  public StickerFilter(Context context) {
    super(context, R.raw.screen_vert, R.raw.screen_frag);
    ballBitmap =
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_nice_wallpaper_float_ball);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }
  /**
   * Creates the animator and its listeners only once; later calls only replace the start and end
   * values, so listeners are never added twice.
   */
  public final void animateTo(int start, int end){
    animating = true;
    if(animator == null){
      animator = ValueAnimator.ofInt(start,end);
      animator.addUpdateListener(animation -> onAnimatedValueChanged(animation) );
      animator.setDuration(500);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          animating = false;
        }
      });
    }else {
      animator.setIntValues(start, end);
    }
    animator.start();
  }

  public ValueAnimator animator;

  private void onAnimatedValueChanged(ValueAnimator animation) {
    // Only x is animated; y stays where the drag left it.
    position.x = (int) animation.getAnimatedValue();
  }

  public long lastTouchTime;

  @Override
  public void onSizeChanged(int width, int height, int topMargin, int bottomMargin) {
    super.onSizeChanged(width, height, topMargin, bottomMargin);

    // A new texture is generated and filled from ballBitmap on every size change, so this must be
    // called on the GL thread.
    textureIds = new int[1];

    TextureHelper.generateTextures(textureIds);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureIds[0]);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, ballBitmap, 0 );
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    // Starts the ball flush against the right edge at 60% of the height; for a 1080 x 1920 surface
    // and a 120 px ball this is (960, 1152).
    position.x = width - ballBitmap.getWidth();
    position.y = (int) (height*0.6f) ;
  }

  public int[] textureIds;

  @Override
  public int onDraw(int textureId) {
    // The first pass draws the input texture across the full surface into frameBuffers[0]; the
    // sticker is then drawn into the same framebuffer, and that framebuffer's texture is returned.
    GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
    GLES20.glUseProgram(program);

    ((Buffer) vertexBuffer).position(0);
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionHandle);

    ((Buffer) textureCoordBuffer).position( 0);
    GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
    GLES20.glEnableVertexAttribArray(textureCoordHandle);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(textureUniform, 0);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    drawSticker();

    return frameBufferTextures[0];
  }

  @Override public void release() {
    super.release();
    // After this the bitmap is recycled, so onSizeChanged cannot upload it again.
    ballBitmap.recycle();
  }

  public final void drawSticker() {
    GLES20.glEnable(GLES20.GL_BLEND);
    // GL_ONE for the source expects premultiplied alpha, which Android bitmaps use, so the ball's
    // transparent areas leave the frame underneath visible.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    // Shrinking the viewport to the ball's size at position maps the same full-screen quad onto
    // just the ball's rectangle.
    GLES20.glViewport(position.x, position.y, ballBitmap.getWidth(), ballBitmap.getHeight());

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
    GLES20.glUseProgram(program);

    ((Buffer) vertexBuffer).position(0);
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionHandle);

    ((Buffer) textureCoordBuffer).position( 0);
    GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
    GLES20.glEnableVertexAttribArray(textureCoordHandle);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    //通过glBindTexture绑定ballBitmap
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLES20.glUniform1i(textureUniform, 0);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Unbinding the framebuffer and texture and disabling blending restores default state for
    // whatever draws next.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    GLES20.glDisable(GLES20.GL_BLEND);
  }

  @Override public void onTouchEvent(MotionEvent event) {
    // A gesture that starts outside the ball, or during the snap animation, is dropped at its down
    // event. Its up event still reaches snapToEdge with lastRawX 0, which returns without
    // animating.
    if(event.getAction() == MotionEvent.ACTION_DOWN && !isTouchInside(event)){
      return;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if(isTouchInside(event)){
          dragging = true;
          lastTouchTime = System.currentTimeMillis();
          lastRawX = (int) event.getRawX();
          lastRawY = (int) event.getRawY();
        }

        break;
      case MotionEvent.ACTION_UP:
        // A tap needs dragging, under 250 ms from down to up, no move beyond touchSlop (which
        // zeroes lastTouchTime) and over 1000 ms since the last tap. For example, down at t=0 and
        // up at t=200 with no large move opens the activity.
        if (System.currentTimeMillis() - lastClickTime > 1000 && dragging && System.currentTimeMillis() - lastTouchTime < 250) {
          //点击事件
          lastClickTime = System.currentTimeMillis();
          openSplashAd();
        }

        //手指松开，悬浮球需要移动到左边或者右边
        snapToEdge(lastRawX);
        dragging = false;
        lastRawX = 0;
        lastRawY = 0;
        AdLogger.INSTANCE.log(TAG,"mLastPosition.x = " + position.x + "mLastPosition.y = " + position.y);
        break;
      case MotionEvent.ACTION_MOVE:
        if (dragging) {
          int rawX = (int) event.getRawX();
          int rawY = (int) event.getRawY();

          int xDiff = rawX - lastRawX;
          int yDiff = rawY - lastRawY;

          // Movement beyond touchSlop on either axis zeroes lastTouchTime, so the up event no
          // longer counts as a tap.
          boolean isClick = (Math.abs(xDiff) > touchSlop || Math.abs(yDiff) > touchSlop);
          if(isClick) {
            lastTouchTime = 0;
          }
          if (Math.abs(yDiff) > touchSlop) {
            lastTouchTime = 0;
          }

          // The ball follows the finger by the raw delta since the last event, then is clamped to
          // stay edgeMargin pixels inside each surface edge. With surfaceWidth 1080, a 120 px ball
          // and margin 8, x stays within 8 to 952.
          position.x += xDiff;
          position.y += yDiff;

          if( position.x < edgeMargin){
            position.x = edgeMargin;
          }

          if(position.x > surfaceWidth - ballBitmap.getWidth() - edgeMargin){
            position.x = surfaceWidth - ballBitmap.getWidth() - edgeMargin;
          }

          if( position.y < edgeMargin){
            position.y = edgeMargin;
          }

          if(position.y > surfaceHeight - ballBitmap.getHeight() - edgeMargin){
            position.y = surfaceHeight - ballBitmap.getHeight() - edgeMargin;
          }

          // Each delta is measured from the previous event, so movement lost to clamping at an
          // edge is not recovered when the finger turns back.
          lastRawX = rawX;
          lastRawY = rawY;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // Cancel only resets the drag state and skips both the tap check and the edge snap.
        dragging = false;
        lastRawX = 0;
        lastRawY = 0;
        break;
    }
  }

  /**
   * Clamps x to the surface, treats anything within one ball width of the left as already docked
   * at 0, and otherwise animates to the nearer edge of the screen width. With 1080 px for both
   * widths and a 120 px ball: 300 animates to 0, 800 animates to 960, and 100 becomes 0 and
   * returns. 1000 is clamped to 960 and returns without animating.
   */
  public final void snapToEdge(int lastRawX) {
    int width = ballBitmap.getWidth();
    int screenWidth = ScreenUtils.getScreenWidth();
    int end = 0;

    if( lastRawX > surfaceWidth - width){
      lastRawX = surfaceWidth - width;
    }

    if( lastRawX < width){
      lastRawX = 0;
    }

    if( lastRawX == screenWidth - width) return;
    if( lastRawX == 0) return;

    if( lastRawX < screenWidth/2 ){
      end = 0;
      animateTo(lastRawX, end);
    }else {
      end = screenWidth - width;
      animateTo(lastRawX, end);
    }
  }

  public boolean isTouchInside(MotionEvent event) {
    // Hit test against the ball's rectangle in raw coordinates, edges included; always false
    // during the snap animation.
    if(animating) return  false;

    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    if ( (rawY < position.y)
        || (rawY > position.y + ballBitmap.getHeight())
        || (rawX < position.x)
        || (rawX > position.x + ballBitmap.getWidth())) {
      return false;
    }
    return true;
  }

  public final void openSplashAd() {
    // Builds an explicit VIEW intent with a data URI for an activity in this app's own package.
    Uri myUri =
        Uri.parse("nicesplash://nice:8000/launchAd");
    Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
    ComponentName componentName = new ComponentName(context.getPackageName(),
        "com.quaronia.finevideo.module.splashad.SplashAdActivity");
    intent.setComponent(componentName);

    // When SystemSettings asks for the launcher, the launcher activity is started instead and the
    // built intent is not used.
    if (SystemSettings.INSTANCE.shouldStartLauncher()) {
      //启动主页
      ActivityUtils.startLauncherActivity();
    } else {
      ActivityUtils.startActivity(intent);
    }
  }
}
