/*
 * Checks under Robolectric that the app's generated resource ids agree with the packaged resources
 * and manifest. One test walks every nested class of R by reflection and maps each id back to its
 * qualified name. The others pin launcher, theme, splash and dev-server values, and load every
 * drawable, mipmap and raw entry.
 */
package com.mivebex.kriptonexpoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads R's ids in the app as Robolectric loads it from its packed manifest and resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // R field names turn the dots of style names into underscores, so Theme_App_SplashScreen
        // is looked up as Theme.App.SplashScreen; other types keep the field name.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // R fields are static ints, hence getInt(null); for app_name the expected text is the
        // package name followed by :string/app_name.
        assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void launcherIdentity() throws Exception {
    assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    XmlResourceParser manifest = app.getAssets().openXmlResourceParser("AndroidManifest.xml");
    // Steps through the manifest until the application start tag; getName is null before the first
    // tag, which equals tolerates.
    while (!"application".equals(manifest.getName())) {
      manifest.next();
    }
    // Zero comes back when roundIcon is absent, so the assertion then fails.
    assertEquals(R.mipmap.ic_launcher_round, manifest.getAttributeResourceValue(
        "http://schemas.android.com/apk/res/android", "roundIcon", 0));
  }

  @Test
  public void lookAndSplash() {
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    TypedArray theme = app.obtainStyledAttributes(R.style.AppTheme,
        new int[] {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // Indexes follow the order of the attribute array; 0 comes back if the theme leaves that
    // attribute unset.
    assertEquals(R.color.colorPrimary, theme.getResourceId(0, 0));
    assertEquals(R.color.colorPrimaryDark, theme.getResourceId(1, 0));
    TypedArray splash = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen, new int[] {
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(R.color.splashscreen_background, splash.getResourceId(0, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(1, 0));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void imagesAndIconsLoad() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // The field name is the failure message, naming the entry that did not load.
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void fontsOpen() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Opening throws if the id has no raw file, failing the test; the content is not checked.
      res.openRawResource(field.getInt(null)).close();
    }
  }
}
