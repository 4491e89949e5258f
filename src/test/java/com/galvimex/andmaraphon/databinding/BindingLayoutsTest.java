/*
 * Inflates the app's layouts under Robolectric through generated data-binding and view-binding
 * classes and checks that each binding finds its views and hands its variables to them. The two
 * data-binding tests need the generated DataBinderMapperImpl and are skipped through assumeTrue
 * when mapperCompiled cannot load it, while the view-binding test runs regardless. The exhaustive
 * test reads the mapper's layout table by reflection, derives each binding class from the layout
 * name and collects every problem in one list, so a single run reports all broken layouts.
 */
package com.galvimex.andmaraphon.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;


import com.galvimex.andmaraphon.BR;
import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.statistics.ProgressItem;
import com.galvimex.andmaraphon.ui.statistics.ValuesItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts inflate into their binding classes through DataBindingUtil and the app's mapper, and
 * the bound variables reach the views.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

  /**
   * The AppCompat light theme wrapped around the application gives the inflated views a theme to
   * resolve their AppCompat attributes from.
   */
  private final Context context = new ContextThemeWrapper(
      RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
  private final LayoutInflater inflater = LayoutInflater.from(context);

  @Test
  public void dataBindingLayoutsBindTheirVariablesThroughTheMapper() {
    // DataBindingUtil loads the entry mapper, which is built only once every layout's binding
    // class compiles.
    assumeTrue("the data-binding mapper is not compiled yet", mapperCompiled());
    // DataBindingUtil picks the binding class from the layout id through the app's mapper, so the
    // static type here also checks that mapping.
    ItemStatsComparisonValuesBinding values =
        DataBindingUtil.inflate(inflater, R.layout.item_stats_comparison_values, null, false);
    // setVariable returns true when the layout declares the variable id, here BR.item.
    assertTrue(values.setVariable(BR.item, new ValuesItem("Distance", "12 km", "8 km")));
    // an id the layout does not declare is refused
    assertTrue(!values.setVariable(BR.friend, null));
    // Bound values reach the views only once pending bindings run; executePendingBindings applies
    // them immediately.
    values.executePendingBindings();
    assertEquals("Distance", values.name.getText().toString());
    assertEquals("12 km", values.userValue.getText().toString());
    assertEquals("8 km", values.enemyValue.getText().toString());

    // each side of a challenge's progress row shows its own absolute progress
    ItemStatsComparisonProgressBinding progress = ItemStatsComparisonProgressBinding.inflate(inflater);
    progress.setItem(new ProgressItem("4 / 10 km", 0.4, "7 / 10 km", 0.7, true));
    progress.executePendingBindings();
    assertEquals("4 / 10 km", progress.userProgressAbs.getText().toString());
    assertEquals("7 / 10 km", progress.enemyProgressAbs.getText().toString());

    ItemStatsComparisonTitleBinding title = ItemStatsComparisonTitleBinding.inflate(inflater);
    title.setTitle("Running");
    title.executePendingBindings();
    assertEquals("Running", title.title.getText().toString());

    // an included data-binding layout gets its own binding, found under its parent's slot
    FragmentTargetDistanceBinding distance = FragmentTargetDistanceBinding.inflate(inflater);
    assertNotNull(distance.header.toolbar);

    // the mapper knows tags and variable names, and no other layout
    assertEquals("value", DataBindingUtil.convertBrIdToString(BR.value));
    // include_toolbar has no data-binding form, so the mapper returns null for it instead of a
    // binding.
    assertNull(DataBindingUtil.inflate(inflater, R.layout.include_toolbar, null, false));
    try {
      ItemBadgeHeaderBinding.bind(new FrameLayout(context));
      fail("a view without a tag has no binding");
    } catch (RuntimeException expected) {
      assertEquals("view must have a tag", expected.getMessage());
    }
    View wrongTag = new FrameLayout(context);
    // A tag naming another layout gets an IllegalArgumentException whose message names the layout
    // the binding expects.
    wrongTag.setTag("layout/item_badge_0");
    try {
      ItemBadgeHeaderBinding.bind(wrongTag);
      fail("a view of another layout is refused");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("item_badge_header"));
    }
  }

  @Test
  public void everyLayoutOfTheMapperInflatesIntoItsBindingWithItsViews() throws Exception {
    assumeTrue("the data-binding mapper is not compiled yet", mapperCompiled());
    // INTERNAL_LAYOUT_ID_LOOKUP is a private static field of the generated mapper, hence
    // setAccessible and get(null); its keys are the layout ids the mapper handles.
    java.lang.reflect.Field lookup =
        com.galvimex.andmaraphon.DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
    lookup.setAccessible(true);
    android.util.SparseIntArray layouts = (android.util.SparseIntArray) lookup.get(null);
    // The count pins the set of data-binding layouts; adding or removing one needs this number
    // changed.
    assertEquals(63, layouts.size());
    java.util.List<String> failures = new java.util.ArrayList<>();
    for (int i = 0; i < layouts.size(); i++) {
      int layoutId = layouts.keyAt(i);
      String name = context.getResources().getResourceEntryName(layoutId);
      StringBuilder type = new StringBuilder();
      // The binding class name is the layout name in Pascal case plus Binding, for example
      // item_stats_comparison_values gives ItemStatsComparisonValuesBinding.
      for (String part : name.split("_")) {
        type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
      try {
        Class<?> bindingClass = Class.forName("com.galvimex.andmaraphon.databinding." + type + "Binding");
        androidx.databinding.ViewDataBinding binding =
            DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false);
        if (!bindingClass.isInstance(binding)) {
          failures.add(name + ": " + (binding == null ? "no binding" : binding.getClass().getSimpleName()));
          continue;
        }
        // every view the binding declares is found in the inflated layout
        for (java.lang.reflect.Field field : bindingClass.getDeclaredFields()) {
          // Public instance fields of a binding hold its views and included bindings; a null one
          // means the layout lacks a view the binding declares.
          if (java.lang.reflect.Modifier.isPublic(field.getModifiers())
              && !java.lang.reflect.Modifier.isStatic(field.getModifiers())
              && field.get(binding) == null) {
            failures.add(name + ": no " + field.getName());
          }
        }
      } catch (Exception | Error e) {
        failures.add(name + ": " + e);
      }
    }
    // Comparing with an empty list makes the failure message print every collected problem at
    // once.
    assertEquals(java.util.Collections.emptyList(), failures);
  }

  @Test
  public void viewBindingReportsTheMissingViewById() {
    // CardView reads its colours through androidx.cardview.R, whose ids public.xml keeps
    FragmentTrainingDetailsBinding details = FragmentTrainingDetailsBinding.inflate(inflater);
    assertEquals(context.getResources().getColor(androidx.cardview.R.color.cardview_light_background),
        details.selectStartWeek.getCardBackgroundColor().getDefaultColor());

    FragmentContentBaseBinding content = FragmentContentBaseBinding.inflate(inflater);
    assertNotNull(content.noContent);
    try {
      // A bare ViewAnimator has no child with the no_content id, so the generated bind throws a
      // NullPointerException naming the missing id.
      FragmentContentBaseBinding.bind(new android.widget.ViewAnimator(context));
      fail("a root without the included view cannot be bound");
    } catch (NullPointerException expected) {
      assertEquals("Missing required view with ID: com.aso.semimarathon2021:id/no_content",
          expected.getMessage());
    }
  }

  /**
   * Loads the generated androidx mapper by name; when it is absent, false makes the data-binding
   * tests skip through assumeTrue rather than fail.
   */
  private static boolean mapperCompiled() {
    try {
      Class.forName("androidx.databinding.DataBinderMapperImpl");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
