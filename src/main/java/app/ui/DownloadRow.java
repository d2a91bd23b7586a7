/*
 * Builds and updates one download's card. A coloured state bar sits on the left, beside a column
 * holding the source, details and percent labels, the title, a progress bar and the Pause/Remove
 * buttons. The constructor lays out the views and then calls bind, the same method used later with
 * fresh MDownload data. bind derives a display state, bar colour, detail text, percentage,
 * progress fraction, and the pause button's visibility and label. All four Fonts typefaces must be
 * set before construction, or it throws.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MDownload;

import app.format.Formatter;
import app.theme.Fonts;
import app.views.ViewFactory;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DownloadRow {
	public final View stateBar;// not a custom view, just a simple color bar showing the download state
	public final TextView sourceLabel;
	public final TextView detailsLabel;
	public final TextView percentLabel;// source, details and percent labels shown in one line
	public final ProgressBarView progressBar;
	public final LinearLayout pauseButton;
	public MDownload download;
	public final LinearLayout root;

	/**
	 * Returns true when the bound state contains "stopped" or "paused" anywhere, because find
	 * matches substrings. "paused2" counts, but "pausing" does not. The pattern is compiled on
	 * every call, and bind may call this twice.
	 */
	public boolean isPaused(){
		Pattern pattern = Pattern.compile("stopped|paused");
		Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
		String state = this.download.state;
		Intrinsics.checkNotNullParameter(state, "input");
		return pattern.matcher(state).find();
	}

	public DownloadRow(SearchScreen screen,MDownload download){
		Intrinsics.checkNotNullParameter(download, "t");
		final MainActivity context = screen.activity;
		this.stateBar = new View(context);
		Typeface monoMedium = Fonts.monoMedium;
		if(monoMedium == null){
			Intrinsics.throwUninitializedPropertyAccessException("monoMedium");
			throw null;
		}
		TextView source=ViewFactory.spacedLabel(0.1f, -594718, 1, context, monoMedium, "", 12);
		source.setBackground(new RoundedBackgroundDrawable(0,ViewFactory.dpFloat(1),0,-9750006,16));
		source.setPadding(ViewFactory.dp(5),0,ViewFactory.dp(5),0);
		this.sourceLabel =source;
		Typeface mono = Fonts.mono;
		if(mono == null){
			Intrinsics.throwUninitializedPropertyAccessException("mono");
			throw null;
		}
		this.detailsLabel = ViewFactory.spacedLabel(0.0f, -5399928, 1, context, mono, "", 13);

		Typeface monoBold = Fonts.monoBold;
		if(monoBold == null){
			Intrinsics.throwUninitializedPropertyAccessException("monoBold");
			throw null;
		}
		this.percentLabel = ViewFactory.spacedLabel(0.0f, -30177, 1, context, monoBold, "", 18);

		Typeface sairaSemi = Fonts.sairaSemi;
		if(sairaSemi == null){
			Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
			throw null;
		}
		TextView titleLabel = ViewFactory.typedText(context, download.name, 16, sairaSemi, 0, 2, 24);
		this.progressBar = new ProgressBarView(context,false,6);

		LinearLayout pauseButton = ViewFactory.labeledButton(context, "Pause", null, false, true,0,new DownloadAction(screen,this,0),22);
		pauseButton.setTag("p:"+SearchScreenKt.asText(download.id));
		// bind toggles the pause button's visibility and rewrites the
		// label of its last child.
		this.pauseButton = pauseButton;
		View removeButton = ViewFactory.labeledButton(context, "Remove", null, false, true, 0, new DownloadAction(screen, this, 1),22);
		removeButton.setTag("r:"+SearchScreenKt.asText(download.id));
		this.download = download;
		this.detailsLabel.setLayoutParams(ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, ViewFactory.dp(10), 0,  ViewFactory.dp(10), 0, 208));

		// content holds the label line, with the title, progress bar and button column added
		// after it in that order.
		final LinearLayout content = ViewFactory.verticalStack(context, ViewFactory.horizontalRow(context, new View[]{sourceLabel,detailsLabel,percentLabel}, 0));
		content.setPadding(ViewFactory.dp(14), ViewFactory.dp(12), ViewFactory.dp(14),  ViewFactory.dp(12));
		content.setClipChildren(false);
		ViewFactory.addChild(content,titleLabel,ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.0f,0,ViewFactory.dp(6),0,0,236));
		ViewFactory.addChild(content, progressBar, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(4), 0.0f, 0,  ViewFactory.dp(8), 0, 0, 236));

		int buttonGap = ViewFactory.dp(8);
		LinearLayout buttons = ViewFactory.horizontalRow(context,new View[]{pauseButton,removeButton}, buttonGap);
		buttons.setGravity(Gravity.END);
		buttons.setClipChildren(false);
		ViewFactory.addChild(content,buttons,ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.0f, 0,  ViewFactory.dp(10), 0, 0, 236));

		LinearLayout root=new LinearLayout(context);
		// Orientation 0 is horizontal, so the state bar sits beside the content.
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackground(new RoundedBackgroundDrawable(0.0f, ViewFactory.dpFloat(1), -15857146, -13753836, 16));
		root.setClipChildren(false);
		ViewFactory.addChild(root,this.stateBar,ViewFactory.linearParams(ViewFactory.dp(3),ViewGroup.LayoutParams.MATCH_PARENT,0.0f,0,0,0,0,252));
		ViewFactory.addChild(root,content,ViewFactory.linearParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f,0,0,0,0,248));
		this.root = root;
		// bind fills every label from the initial data; until then they hold empty strings.
		this.bind(download);

	}

	public final void bind(MDownload download){
		Intrinsics.checkNotNullParameter(download, "t");
		this.download = download;
		String error = download.error;
		double pct = download.pct;
		String state;
		// A non-empty error overrides everything else. Otherwise "seeding", or pct of 100 or more,
		// shows as "done". For example, "downloading" at pct 100.0 becomes "done".
		if(error.length() > 0){
			state = "error";
		}else{
			state = download.state;
			if(Intrinsics.areEqual(state, "seeding") || pct >= 100.0){
				state = "done";
			}
		}

		int color;
		// The bar colour depends only on the derived state: one value for downloading, one for
		// error, and a third for everything else, including done and paused.
		if(Intrinsics.areEqual(state, "downloading")){
			color = -30177;
		}else if(Intrinsics.areEqual(state, "error")){
			color = -50340;
		}else{
			color = -9750006;
		}

		this.stateBar.setBackgroundColor(color);
		String source = SearchScreenKt.isSoulseek(download.id) ? "SOULSEEK" : "TORRENT";
		this.sourceLabel.setText(source);
		// An empty error is replaced by null, like the other absent detail parts below.
		if(error.length() <= 0){
			error = null;
		}

		double down = download.down;
		String speed;
		if(down > 0.0){
			speed = "\u2193 " + Formatter.formatSpeed(down);
		}else{
			speed = null;
		}

		String eta = null;
		// The ETA shows only below 100 percent and when eta is present. The cast to long
		// truncates, so 59.9 becomes "59 s left". 150 gives formatMinutes(2.5) + " min left", and
		// 5400 gives "1.5 h left".
		if(pct < 100.0){
			Double seconds = download.eta;
			if(seconds != null){
				long left = (long) seconds.doubleValue();
				String text;
				if(left < 60L){
					text = Long.valueOf(left) + " s";
				}else if(left < 3600L){
					StringBuilder builder = new StringBuilder();
					text = Formatter.formatMinutes((double)left / 60.0);
					text = builder.append(text).append(" min").toString();
				}else{
					// Locale.US keeps the decimal point as '.' whatever the device locale.
					text = String.format(Locale.US, "%.1f h", Arrays.copyOf(new Object[]{(double)left / 3600.0}, 1));
				}

				eta = text + " left";
			}
		}

		double size = download.size;
		String sizeText;
		// Size text needs a positive size. Both done and size are truncated to long before
		// formatting.
		if(size > 0.0){
			sizeText = Formatter.formatSize((long)download.done) + " / " + Formatter.formatSize((long)size);
		}else{
			sizeText = null;
		}

		// The five parts, any of which may be null, go through listOfNotNull and joinToString with
		// " · " as the separator.
		String details = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{state,error,speed,eta,sizeText}), " \u00b7 ", "", "", -1, "...", null);
		this.detailsLabel.setText(details);
		// The label truncates toward zero: 99.7 shows "99%", while the bar gets 0.997.
		String perc = (int) pct + "%";
		this.percentLabel.setText(perc);
		this.progressBar.setPlayed((float)(pct / 100));
		// The pause button is shown (0) only for non-Soulseek downloads that are paused or below
		// 100 percent. A paused torrent at 100 still shows it; any Soulseek download or a finished
		// running torrent hides it (8).
		int visibility=View.GONE;
		if(!SearchScreenKt.isSoulseek(download.id)){
			if(this.isPaused()){
				visibility=View.VISIBLE;
			}else if(pct < 100.0){
				visibility = View.VISIBLE;
			}
		}

		this.pauseButton.setVisibility(visibility);
		// The label is rewritten only if the last child is a TextView. Its text follows isPaused,
		// not the derived state, so an errored but paused download reads RESUME.
		final int last=this.pauseButton.getChildCount()-1;
		final View button = this.pauseButton.getChildAt(last);
		TextView label = button instanceof TextView ? (TextView)button:null;
		if(label != null){
			String text;
			if(this.isPaused()){
				text="RESUME";
			}else{
				text="PAUSE";
			}
			label.setText(text);
		}

	}


}
