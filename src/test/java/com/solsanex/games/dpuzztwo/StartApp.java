package com.solsanex.games.dpuzztwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoreserver.ScoreServer;

/**
 * Starts the app in its host, as the README says: with the score server's stand-in running,
 * Robolectric starts the activity that the manifest names for MAIN/LAUNCHER, and this prints what
 * the home screen shows. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = ScoreServer.start(0);
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
		System.out.println("Score server stand-in at " + System.getProperty(HttpUtil.SERVER_PROPERTY));
		PuzzleHomeActivity home = Player.launchHome();
		System.out.println("Started " + home.getComponentName().flattenToShortString() + "; the home screen shows:");
		print(home.getWindow().getDecorView());
		server.stop(0);
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof GridView) {
			System.out.println("  grid of completed puzzles: " + ((GridView) view).getAdapter().getCount());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
