/*
 * Builds the library search panel: a search field, a status text row and a clipped frame for
 * results. It also creates three item adapters, for artists, albums and songs, each loading art
 * through the API client and reporting a selection with its own index. SearchTextWatcher watches
 * typing, and the editor action uses findFocusable to move focus into the result frame. The public
 * mutable fields start as a NoOpCallback callback and an empty list.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MusicApiClient;

import app.common.NoOpCallback;
import app.views.ViewFactory;
import app.widget.ExcludedFocusView;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import java.util.List;

public final class LibrarySearch{

	public final BaseScreen screen;
	public final MainActivity activity;
	public final JackApp app;

	public final EditText searchInput;
	public final TextView statusText;
	public final FrameLayout searchFrame;
	public final LinearLayout rootLayout;

	public Function1 onSearch;
	public boolean searching;
	public List items;
	public Job loadJob;

	public final ItemAdapter artistSection;
	public final ItemAdapter albumSection;
	public final ItemAdapter songSection;

	public LibrarySearch(BaseScreen screen){
		super();
		this.screen = screen;
		// activity and app must be set before the adapters are built, because those constructors
		// read app.getApi().
		activity = screen.activity;
		app = activity.getApp();

		this.searchInput = MediaItemUtilsKt.createSearchField(activity, "Search artists, albums or songs");
		this.statusText = ViewFactory.newStatusText(activity, "", false);
		this.searchFrame = new FrameLayout(activity);
		this.searchFrame.setClipChildren(false);


		this.rootLayout = ViewFactory.verticalStack(activity,statusText);
		rootLayout.setClipChildren(false);
		ViewFactory.addChild(this.rootLayout, GridViews.wrapInClippedFrame(activity, searchFrame), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f, 0, 0, 0, 0, 248));
		this.onSearch = new NoOpCallback(6);
		this.items = EmptyList.INSTANCE;
		// The three adapters differ only in the last ItemAction argument, the data mapper and the
		// ItemSelectHandler index (0, 1 or 2).
		artistSection = new ItemAdapter(ViewFactory.dp(150),new ItemAction(1, app.getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 9),ItemCardMapper.itemCardMapper,new ItemSelectHandler(this,0));
		albumSection = new ItemAdapter(ViewFactory.dp(150),new ItemAction(1, app.getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 8),AlbumCardRef.INSTANCE,new ItemSelectHandler(this,1));
		songSection = new ItemAdapter(ViewFactory.dp(150),new ItemAction(1, app.getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 10),SongDataFunction.instance,new ItemSelectHandler(this,2));
		// Listeners are attached last, after every field they might reach has been assigned.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new EditorActionHandler(1, this));
	}


	// first visible focusable view in the tree, skipping ExcludedFocusView
	public static final View findFocusable(View v){
		// Depth-first search in child order. A view whose visibility is not 0 ends its branch,
		// children included. A focusable view that is not an ExcludedFocusView returns at once. An
		// ExcludedFocusView that is a ViewGroup is still searched inside.
		if(v.getVisibility() != View.VISIBLE)
			return null;
		else if(v.isFocusable() && !(v instanceof ExcludedFocusView))
			return v;
		else if(!(v instanceof ViewGroup))
			return null;
		else{
			ViewGroup vg = (ViewGroup) v;
			int ix = 0;
			// For example, a frame whose first child is hidden and whose second holds a focusable
			// button returns that button. An empty group returns null.
			for(int count = vg.getChildCount(); ix<count; ++ix){
				View child = vg.getChildAt(ix);
				Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
				View found = findFocusable(child);
				if(found != null)
					return found;
			}
			return null;
		}
	}
}
