/*
 * Loads a few app resources by their generated R ids through the Robolectric application context
 * and prints them, ending with a view looked up inside the inflated splash layout.
 */
package com.taldavia.almanac;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Android code handing R ids to the host, as the app does; run with `mvn -q -Pexample test`. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacExample {
    @Test
    public void printResources() {
        Context context = RuntimeEnvironment.getApplication();
        AnimationDrawable earth = (AnimationDrawable) context.getDrawable(R.drawable.earth_animation);
        // A null parent inflates the splash tree standalone, so only its own views can be found in
        // it.
        View splash = LayoutInflater.from(context).inflate(R.layout.splash, null);
        System.out.println("app_name:        " + context.getString(R.string.app_name));
        System.out.println("holiday_0101:    \"" + context.getString(R.string.holiday_0101) + "\"");
        // The ARGB int prints without leading zeros and keeps its alpha byte, so opaque 0xFF336699
        // prints as ff336699.
        System.out.println("date_color:      #" + Integer.toHexString(context.getColor(R.color.date_color)));
        System.out.println("earth_animation: " + earth.getNumberOfFrames() + " frames");
        TextView date = splash.findViewById(R.id.textViewDate);
        System.out.println("textViewDate:    " + date.getClass().getSimpleName() + " \"" + date.getText() + "\"");
    }
}
