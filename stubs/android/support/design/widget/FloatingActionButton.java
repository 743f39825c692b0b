/*
 * Stand-in for the Android Design Library's android.support.design.widget.FloatingActionButton:
 * a plain button, its word given by the layout.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
