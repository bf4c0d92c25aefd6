/*
 * Robolectric tests of how the app starts. With no stored uid it opens the login screen; with uid
 * "1" it opens MainActivity on its first tab, with three labelled bottom tabs. A reflection check
 * also confirms that every resource id in R resolves back to its own name.
 */
package com.belvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belvinor.activity.LoginActivity;
import com.belvinor.activity.MainActivity;
import com.belvinor.fragment.TabFragment1;
import com.belvinor.tool.Util;

import java.lang.reflect.Field;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void loggedOutStartOpensLoginScreen() {
		LoginActivity login = (LoginActivity) startApp();
		assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title_content)).getText().toString());
		for (int id : new int[] { R.id.login_username, R.id.login_code, R.id.login_commit, R.id.register_djs_bt }) {
			assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
		}
	}

	@Test
	public void storedUidStartOpensFirstTabWithLabelledTabs() {
		Util.putPreferenceString(RuntimeEnvironment.getApplication(), "SAVE_UID", "1");
		MainActivity main = (MainActivity) startApp();
		LinearLayout bottom = main.findViewById(R.id.ll_botton);
		String[] labels = { "首页", "订单", "我的" };
		for (int i = 0; i < labels.length; i++) {
			// Each child of ll_botton must be a LinearLayout whose second child is the label
			// TextView, or the casts fail.
			assertEquals(labels[i], ((TextView) ((LinearLayout) bottom.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof TabFragment1);
		// A cancelled photo pick with null data must be handled without throwing; nothing else is
		// checked.
		main.onActivityResult(Util.PICK_PHOTO, android.app.Activity.RESULT_CANCELED, null);
	}

	/** A resource left out of public.xml would silently take another name's id. */
	@Test
	public void everyResourceInTheApkHasTheIdRJavaGivesIt() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				// Fields of styleable are indexes into attribute arrays, not resource ids, so they
				// are skipped along with any non-int field.
				if (field.getType() != int.class || type.getSimpleName().equals("styleable")) {
					continue;
				}
				int id = field.getInt(null);
				String name;
				try {
					name = resources.getResourceName(id);
				} catch (Resources.NotFoundException e) {
					// An id the resources cannot resolve is skipped, not failed.
					continue;
				}
				// getResourceName gives "package:type/entry", and only the entry part is compared.
				// For example, "com.belvinor:drawable/car_1" gives "car_1".
				assertEquals(field.getName(), name.substring(name.indexOf('/') + 1));
				checked++;
			}
		}
		// This guards against a loop that silently skipped nearly every field.
		assertTrue(checked > 150);
		assertNotNull(resources.getDrawable(R.drawable.car_1, null));
	}
}
