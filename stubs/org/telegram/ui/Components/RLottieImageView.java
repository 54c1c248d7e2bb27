// Stand-in for Telegram's RLottieImageView (org.telegram.ui.Components; an ImageView that plays
// rlottie animations through a native library): a plain ImageView that shows its drawable and
// starts it when it is Animatable.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RLottieImageView extends ImageView {
    private boolean autoRepeat;

    public RLottieImageView(Context context) {
        super(context);
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public boolean isAutoRepeat() {
        return autoRepeat;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof Animatable && autoRepeat) {
            ((Animatable) drawable).start();
        }
    }
}
