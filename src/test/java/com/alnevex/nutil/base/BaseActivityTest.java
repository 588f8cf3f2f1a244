/*
 * Checks that initControlByAnnotation gives each ViewControl-annotated field, private ones
 * included, the view with that id, and leaves unannotated fields null. AnnotatedScreen never calls
 * setContentView, so the login views found after super.onCreate come from the layout named in
 * ContentView.
 */
package com.alnevex.nutil.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevex.nutil.activity.annotaction.ContentView;
import com.alnevex.nutil.activity.annotaction.ViewControl;
import com.alnevex.rent.cartrain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen declared the annotated way (no app screen uses it yet), over the login layout. */
	@ContentView(LayoutId = R.layout.activity_login)
	public static class AnnotatedScreen extends BaseActivity {
		@ViewControl(Id = R.id.et_login_user_name)
		EditText user;
		@ViewControl(Id = R.id.btn_login)
		private Button login;
		TextView plain;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initControlByAnnotation();
		}
	}

	@Test
	public void initControlByAnnotationFillsFields() {
		// setup() runs create, start and resume, so onCreate and the field filling finish before
		// the asserts.
		AnnotatedScreen act = Robolectric.buildActivity(AnnotatedScreen.class).setup().get();
		assertNotNull(act.user);
		assertSame(act.findViewById(R.id.et_login_user_name), act.user);
		assertSame(act.findViewById(R.id.btn_login), act.login);
		assertNull(act.plain);
	}
}
