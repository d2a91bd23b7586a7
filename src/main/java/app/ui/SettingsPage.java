/*
 * Builds the settings screen as a scrolling column with three sections: the server-mode choice,
 * the signed-in account with a sign-out button, and an app-version line. The constructor lays out
 * the views and ends by calling buildServerOptions, which refills serverList with one option per
 * mode and then refreshes serverInfo through updateStatus. onShow rewrites the user name every
 * time the page appears. getInitialFocus looks up the option tagged with the stored server mode,
 * so the tag prefix set in buildServerOptions and the one in that lookup must stay the same.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.actions.ScreenAction;
import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.Me;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class SettingsPage extends BaseScreen {
   public final PageType type = PageType.Settings;
   /**
    * Holds the server-mode options; it is created before buildServerOptions runs, since that
    * method clears and refills it.
    */
   public final LinearLayout serverList;
   public final TextView serverInfo;
   public final TextView userName;
   public final ScrollView scrollView;

   public SettingsPage(MainActivity act) {
      super(act);
      LinearLayout options = new LinearLayout(act);
      options.setOrientation(LinearLayout.HORIZONTAL);
      options.setClipChildren(false);
      this.serverList = options;
      this.serverInfo = ViewFactory.spacedLabel(0.02F, -9544371, 1, act, Fonts.mono, "", 13);
      this.userName = ViewFactory.typedText(act, "", 18, Fonts.sairaSemi, 0, 0, 56);
      View header = ViewFactory.sectionHeader(act, "06 // box", "Settings", null);
      LinearLayout page = ViewFactory.verticalStack(act, header);
      page.setClipChildren(false);
      page.setPadding(ViewFactory.dp(4), 0, ViewFactory.dp(4), ViewFactory.dp(60));
      TextView serverNote = ViewFactory.typedText(act, "Where this TV finds jackd'in. Automatic uses the home network and switches to the internet when the box can't be reached directly.", 16, Fonts.saira, -5399928, 0, 16);
      serverNote.setPadding(0, 0, 0, ViewFactory.dp(14));
      this.serverInfo.setPadding(0, ViewFactory.dp(12), 0, 0);
      ViewFactory.addChild(page, SettingsCard.build(act, "Server", serverNote, this.serverList, this.serverInfo), ViewFactory.linearParams(ViewFactory.dp(900), ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 0, ViewFactory.dp(16), 0, 0, 236));
      this.userName.setPadding(0, 0, 0, ViewFactory.dp(14));
      ViewGroup account = ViewFactory.horizontalRow(act, new View[]{ViewFactory.labeledButton(act, "Sign out", null, false, false, 0, new ScreenAction(this, act, 3), 30)}, 0);
      account.setClipChildren(false);
      ViewFactory.addChild(page, SettingsCard.build(act, "Signed in", this.userName, account), ViewFactory.linearParams(ViewFactory.dp(900), ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 0, ViewFactory.dp(16), 0, 0, 236));
      ViewFactory.addChild(page, SettingsCard.build(act, "App", ViewFactory.spacedLabel(0.02F, -5399928, 1, act, Fonts.mono, "jackd'in for TV 1.5.2", 14)), ViewFactory.linearParams(ViewFactory.dp(900), ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 0, ViewFactory.dp(16), 0, 0, 236));
      ScrollView scroll = new ScrollView(act);
      scroll.setVerticalScrollBarEnabled(false);
      scroll.setClipChildren(false);
      scroll.addView(page);
      this.scrollView = scroll;
      // Runs last because it fills serverList and writes serverInfo, and both fields must already
      // be assigned.
      this.buildServerOptions();
   }

   @Override
   public final View getInitialFocus() {
      // Returns null when no option carries the tag, for example when the stored mode is none of
      // "auto", "lan" or "internet"; a stored mode of "lan" finds the view tagged "srv:lan".
      return this.serverList.findViewWithTag("srv:".concat(this.activity.getApp().getPrefs().serverMode()));
   }

   @Override
   public final View getRootView() {
      return this.scrollView;
   }

   @Override
   public final PageType getNavItem() {
      return this.type;
   }

   @Override
   public final void onShow() {
      MainActivity act = this.activity;
      Me profile = act.getApp().profile;
      String name;
      // A loaded profile supplies the name, and owners get a suffix; a profile named "Guest" with
      // owner true shows "Guest · owner".
      if (profile != null) {
         name = profile.name + (profile.owner ? " \u00b7 owner" : "");
      } else {
         // Without a profile the "person" preference is used instead; a null or empty value shows
         // "Someone".
         String person = act.getApp().getPrefs().prefs.getString("person", "");
         if (person == null) {
            person = "";
         }
         name = person.length() == 0 ? "Someone" : person;
      }
      this.userName.setText(name);
   }

   public final void buildServerOptions() {
      MainActivity act = this.activity;
      String current = act.getApp().getPrefs().serverMode();
      LinearLayout options = this.serverList;
      // Clearing first means a repeated call replaces the options instead of adding a second set.
      options.removeAllViews();
      for (Pair entry : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair("auto", "Automatic"), new Pair("lan", "Home network"), new Pair("internet", "Internet")})) {
         // Each entry's first is the stored mode key and its second is the label shown on the option.
         String key = (String) entry.getFirst();
         // Only the option whose key equals the stored mode starts selected; a click goes to a
         // ScreenAction built with the key and code 4.
         View option = ViewFactory.newOption(act, (String) entry.getSecond(), current.equals(key), new ScreenAction(this, key, 4));
         option.setTag("srv:" + key);
         ViewFactory.addChild(options, option, ViewFactory.linearParams(0, 0, 0.0F, 0, 0, ViewFactory.dp(10), 0, 223));
      }

      this.updateStatus();
   }

   public final void updateStatus() {
      // Reads baseUrl at call time, so the text shows whatever address the API client holds when
      // this runs.
      this.serverInfo.setText("Now using " + this.activity.getApp().getApi().baseUrl);
   }
}
