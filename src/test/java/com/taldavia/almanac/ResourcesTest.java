/*
 * Checks under Robolectric that the generated R ids resolve to real resources. Every id field must
 * name its own resource. The AutoFitTextView attributes must read back as sizes. Every view id
 * must appear in one of the two layouts with a type matching its name. The tweens and the earth
 * frame animation must load, with the frames in order.
 */
package com.taldavia.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * The shared application context that every test resolves ids against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable fields hold attribute arrays and index numbers rather than resource ids,
            // so they can't be named and are skipped.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // getResourceName gives package:type/entry, so for example R.string.app_name must
                // come back as com.taldavia.almanac:string/app_name.
                assertEquals(name, "com.taldavia.almanac:" + name, context.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void autoFitTextViewReadsItsTextSizes() {
        // Builds a fake attribute set so the styleable is parsed the way inflation would parse it.
        TypedArray sizes = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minTextSize, "12px")
                .addAttribute(R.attr.maxTextSize, "40px")
                .build(), R.styleable.AutoFitTextView);
        // The unit px is used so the dimension comes back unscaled by screen density.
        assertEquals(12f, sizes.getDimension(R.styleable.AutoFitTextView_minTextSize, 0), 0);
        assertEquals(40f, sizes.getDimension(R.styleable.AutoFitTextView_maxTextSize, 0), 0);
        // Returns the array to its pool, so it must not be read after this.
        sizes.recycle();
    }

    @Test
    public void layoutsHoldEveryViewId() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        View main = inflater.inflate(R.layout.main_screen, null);
        View splash = inflater.inflate(R.layout.splash, null);
        for (Field field : R.id.class.getFields()) {
            View view = main.findViewById(field.getInt(null));
            // Ids are looked up in the main screen first and then in the splash, so an id in
            // neither layout fails at the next check.
            if (view == null) {
                view = splash.findViewById(field.getInt(null));
            }
            assertNotNull(field.getName(), view);
            // The expected class comes from the id's name, so a rename can change which type is
            // checked.
            assertTrue(field.getName(), kind(field.getName()).isInstance(view));
        }
        assertEquals(context.getString(R.string.button_ads), ((Button) main.findViewById(R.id.ButtonAds)).getText());
        assertEquals(context.getColor(R.color.date_color),
                ((TextView) splash.findViewById(R.id.textViewDate)).getCurrentTextColor());
        assertTrue(((ImageView) splash.findViewById(R.id.imageViewEarth)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void animationsLoad() throws Exception {
        for (Field field : R.anim.class.getFields()) {
            assertNotNull(field.getName(), AnimationUtils.loadAnimation(context, field.getInt(null)));
        }
        AnimationDrawable earth = (AnimationDrawable) context.getDrawable(R.drawable.earth_animation);
        // The frame count is fixed at 21, matching the earth_01 through earth_21 names built
        // below.
        assertEquals(21, earth.getNumberOfFrames());
        for (int frame = 0; frame < 21; frame++) {
            // Frames are numbered from 1 and zero-padded with ASCII digits, so frame index 0 maps
            // to earth_01 and index 20 to earth_21.
            String name = String.format(Locale.ROOT, "earth_%02d", frame + 1);
            assertEquals(name, R.drawable.class.getField(name).getInt(null),
                    shadowOf(earth.getFrame(frame)).getCreatedFromResId());
        }
    }

    /**
     * Maps an id name to the least class it must be, ignoring case, by exact name or by prefix.
     * For example, ButtonAds needs a Button and textViewDate a TextView. A name with no match
     * falls back to View, which every view passes.
     */
    private static Class<?> kind(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.equals("relativelayout")) {
            return RelativeLayout.class;
        }
        // A layout prefix only requires some ViewGroup, not a particular container.
        if (lower.startsWith("layout")) {
            return ViewGroup.class;
        }
        if (lower.startsWith("imageview")) {
            return ImageView.class;
        }
        if (lower.startsWith("textview")) {
            return TextView.class;
        }
        if (lower.startsWith("button")) {
            return Button.class;
        }
        if (lower.equals("webview")) {
            return WebView.class;
        }
        return View.class;
    }
}
