/*
 * Wraps the view tree inflated from R.layout.fragment_draft and holds a typed, non-null reference
 * to each of its views. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up every child by id in a fixed order and builds
 * the instance only when all are found. The root must be a SwipeRefreshLayout and doubles as
 * draftLayout, and once built the object keeps nothing but these final references.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.tordalio.tordalio.R;

public final class FragmentDraftBinding implements ViewBinding {
    /**
     * Root of the inflated tree and the value of getRoot; bind stores this same object in
     * draftLayout as well.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ViewFlipper draftFlipper;

    /**
     * Not a child lookup: bind fills this with the root view cast to SwipeRefreshLayout, so it is
     * the very object getRoot returns.
     */
    @NonNull
    public final SwipeRefreshLayout draftLayout;

    @NonNull
    public final RecyclerView draftRecycler;

    @NonNull
    public final ViewFlipper mainFlipper;

    @NonNull
    public final LottieAnimationView noDraftAnimation;

    @NonNull
    public final TextView noDraftText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private FragmentDraftBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ViewFlipper draftFlipper,
            @NonNull SwipeRefreshLayout draftLayout, @NonNull RecyclerView draftRecycler,
            @NonNull ViewFlipper mainFlipper, @NonNull LottieAnimationView noDraftAnimation,
            @NonNull TextView noDraftText, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.draftFlipper = draftFlipper;
        this.draftLayout = draftLayout;
        this.draftRecycler = draftRecycler;
        this.mainFlipper = mainFlipper;
        this.noDraftAnimation = noDraftAnimation;
        this.noDraftText = noDraftText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the root itself, which bind needs; a non-null
        // parent only supplies layout params here, and attaching happens just below.
        View root = inflater.inflate(R.layout.fragment_draft, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDraftBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first view not
        // found; with only toolbar_title absent, all six earlier lookups pass and the exception
        // names toolbar_title.
        missingId: {
            id = R.id.draft_flipper;
            ViewFlipper draftFlipper = ViewBindings.findChildViewById(rootView, id);
            if (draftFlipper == null) {
                break missingId;
            }

            // The root is cast rather than searched, since findChildViewById looks only below the
            // given view; a root of another class throws ClassCastException here, before the
            // remaining lookups run.
            SwipeRefreshLayout draftLayout = (SwipeRefreshLayout) rootView;

            id = R.id.draft_recycler;
            RecyclerView draftRecycler = ViewBindings.findChildViewById(rootView, id);
            if (draftRecycler == null) {
                break missingId;
            }

            id = R.id.main_flipper;
            ViewFlipper mainFlipper = ViewBindings.findChildViewById(rootView, id);
            if (mainFlipper == null) {
                break missingId;
            }

            id = R.id.no_draft_animation;
            LottieAnimationView noDraftAnimation = ViewBindings.findChildViewById(rootView, id);
            if (noDraftAnimation == null) {
                break missingId;
            }

            id = R.id.no_draft_text;
            TextView noDraftText = ViewBindings.findChildViewById(rootView, id);
            if (noDraftText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new FragmentDraftBinding((SwipeRefreshLayout) rootView, draftFlipper, draftLayout,
                    draftRecycler, mainFlipper, noDraftAnimation, noDraftText, toolbar, toolbarTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
