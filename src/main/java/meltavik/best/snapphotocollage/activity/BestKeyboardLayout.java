package meltavik.best.snapphotocollage.activity;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.lib.SysSnap.KeyboardLayout;

/** The square editor's root that reports keyboard size changes (KeyboardLayout). */
public class BestKeyboardLayout extends KeyboardLayout {

    public BestKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
