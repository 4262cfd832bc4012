/*
 * Checks the generated R constants against the packaged app by running aapt on target/app.ap_ and
 * searching its output for expected text. One test walks every int field of each nested R class,
 * and the other checks the ids that manifest attributes reference.
 */
package com.galnoro.weaponsbuild;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RTest {
    static void assertHas(String dump, String format, Object... args) throws Exception {
        var p = new ProcessBuilder("aapt", "dump", dump, "target/app.ap_", "AndroidManifest.xml").start();
        var s = String.format(format, args);
        // Removing "(0x…)" tags and each whitespace-plus-"A: android" run collapses aapt's lines,
        // so "A: android:theme(0x01010000)=@0x7f…" becomes ":theme=@0x7f…".
        assertTrue(s, new String(p.getInputStream().readAllBytes()).replaceAll("\\(0x\\w+\\)|\\s+A: android", "").contains(s));
    }

    @Test
    public void everyIntNamesItsResource() throws Exception {
        // Styleable ints are indexes into AdsAttrs, so the real attr id is looked up there, and
        // the "AdsAttrs_" prefix is dropped from the name.
        for (var type : R.class.getClasses())
            for (var f : type.getFields())
                if (f.getType() == int.class)
                    assertHas("resources", "0x%x com.galnoro.weaponsbuild:%s/%s:",
                            type == R.styleable.class ? R.styleable.AdsAttrs[f.getInt(null)] : f.getInt(null),
                            type == R.styleable.class ? "attr" : type.getSimpleName(),
                            type == R.style.class ? f.getName().replace('_', '.') : f.getName().replace("AdsAttrs_", ""));
    }

    @Test
    public void manifestPointsAtIds() throws Exception {
        assertHas("xmltree", ":theme=@0x%x:label=@0x%x:icon=@0x%x:banner=@0x%x",
                R.style.UnityThemeSelector, R.string.app_name, R.drawable.app_icon, R.drawable.app_banner);
        assertHas("xmltree", "\"com.google.android.gms.version\"):value=@0x%x", R.integer.google_play_services_version);
    }
}
