/*
 * Displays tags as chips and tracks edits made through them. setAdapter turns Tag objects into
 * names, adds a trailing add entry when editable, and wires the adapter's callbacks. Removal
 * records names in deletedTags, the add entry opens a dialog whose result goes to addTag,
 * selection pushes a tag into another TagRecyclerView, and the edit entry opens the tag editor.
 * Removal and insertion notify the ChipsLayoutManager, so setLayoutManager(int) must run first,
 * and the dialog needs setFragmentManager beforehand. Other views read the edit lists through
 * getAddedTags and getDeletedTags.
 */
package love.yipai.yp.widget.tag;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.contract.TagContract;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.TagEditActivity;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.widget.customView.TagEditDialogFragment;

public class TagRecyclerView extends RecyclerView {
    /**
     * Guards the one-time layout setup so repeated calls don't add a second item decoration.
     */
    private boolean needsLayoutSetup = true;
    private TagAdapter adapter;
    private ChipsLayoutManager layoutManager;
    private OnTagUpdateListener updateListener;
    private TagContract.Presenter loadListener;
    private String selectedTag;
    private int selectedPosition;
    private Context context;
    /**
     * Starts out holding every initial tag name, so it tracks the current set rather than only new
     * names.
     */
    private List<String> addedTags;
    /**
     * Names the user removed that were in the original list.
     */
    private List<String> deletedTags;
    /**
     * Names from allTags; only removals of these are recorded in deletedTags.
     */
    private List<String> originalTags;
    private String currentTag;
    /**
     * View whose adapter receives tags picked here in select mode and tags added through the
     * dialog; when null, this view's own adapter is used.
     */
    private TagRecyclerView sourceTagView;
    private ItemType itemType;
    private String itemId;
    private FragmentManager fragmentManager;
    private List<Tag> allTags;
    private List<String> tagNames;
    public TagRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public void setItemDecoration() {
        addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.tag_horizontal_space),
                getResources().getDimensionPixelOffset(R.dimen.tag_vertical_space)));
    }

    /**
     * The argument is passed as child gravity; the manager, decoration and flag are set only on
     * the first call for this view.
     */
    public void setLayoutManager(int orientation) {
        if (needsLayoutSetup) {
            layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(orientation)
                    .setScrollingEnabled(true)
                    .setOrientation(1)
                    .build();
            setLayoutManager(layoutManager);
            setItemDecoration();
            needsLayoutSetup = false;
        }
    }

    /**
     * Returns the chips manager field, which stays null until setLayoutManager(int) has run.
     */
    @Override
    public ChipsLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Rebuilds the adapter and resets both edit lists; tags must not be null, but allTags may be.
     */
    public void setAdapter(boolean editable,
                           boolean selectable,
                           List<Tag> allTags,
                           final List<Tag> tags,
                           ItemType itemType,
                           String itemId,
                           final TagRecyclerView sourceTagView,
                           final boolean hasPrivilege,
                           boolean isDetailTagView) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.addedTags = new ArrayList<>();
        this.deletedTags = new ArrayList<>();
        this.adapter = new TagAdapter(context, editable, selectable, isDetailTagView);
        this.tagNames = new ArrayList<>();
        for (Tag tag : tags) {
            tagNames.add(tag.getTag());
            addedTags.add(tag.getTag());
        }
        this.originalTags = new ArrayList<>();
        if (allTags != null) {
            for (Tag tag : allTags) {
                originalTags.add(tag.getTag());
            }
        }
        // The adapter draws whatever is last as the add entry, so this label has to stay at the
        // end of the list.
        if (editable == true) {
            // trailing "add" entry
            tagNames.add(context.getResources().getString(R.string.tag_add));
        }
        adapter.setTags(tagNames);
        // Resolves to the RecyclerView overload with the newly built adapter.
        this.setAdapter(adapter);
        this.sourceTagView = sourceTagView;

        adapter.setListeners(new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(String tagName) {
                TagDetailActivity.start((Activity) context, tagName);
            }
        }, new TagAdapter.OnTagCancelListener() {
            @Override
            public void onCancel(int position) {
                // Ignores the trailing add entry; with [a, b, add], a cancel at 0 takes a, records
                // it as deleted if allTags had it, drops it from addedTags, and leaves [b, add].
                if (position != -1 && position != adapter.getItemCount() - 1) {
                    List<String> activeTags = adapter.getTags();
                    currentTag = activeTags.get(position);
                    if (originalTags.contains(currentTag)) {
                        deletedTags.add(currentTag);
                    }
                    if (addedTags.contains(currentTag)) {
                        addedTags.remove(currentTag);
                    }
                    selectedPosition = position;
                    adapter.removeTag(selectedPosition);
                    adapter.notifyDataSetChanged();
                    // Tells the chips manager that the rows changed, which needs the layout
                    // manager to be set already.
                    getLayoutManager().onItemsRemoved(TagRecyclerView.this, 0, adapter.getItemCount());
                }
            }
        }, new TagAdapter.OnTagAddListener() {
            @Override
            public void onAddClick(TextView owner) {
                TagEditDialogFragment tagEditFragment = new TagEditDialogFragment();
                tagEditFragment.setTagAddListener(new TagEditDialogFragment.TagAddListener() {
                    @Override
                    public void onTagAdded(String tag) {
                        addTag(tag, hasPrivilege);
                    }
                });
                // Uses the manager from setFragmentManager; the dialog's result goes through
                // addTag with this view's privilege flag.
                tagEditFragment.show(TagRecyclerView.this.fragmentManager, "tag_dialog_fragment");
            }
        }, new TagAdapter.OnTagSelectListener() {
            @Override
            public void onSelect(int position, String tag) {
                // Does nothing without a target view; otherwise a name already in the target is
                // refused with a toast, and a new name goes before the target's add entry and
                // updates the target's lists.
                if (sourceTagView != null) {
                    selectedTag = tag;
                    TagAdapter sourceAdapter = sourceTagView.getAdapter();
                    if (sourceAdapter.getTags().contains(selectedTag)) {
                        ToastUtils.showRemindRed(context, "已添加过该标签");
                    } else {
                        if (TagRecyclerView.this.sourceTagView.getDeletedTags().contains(selectedTag)) {
                            TagRecyclerView.this.sourceTagView.getDeletedTags().remove(selectedTag);
                        }
                        TagRecyclerView.this.sourceTagView.getAddedTags().add(selectedTag);
                        sourceAdapter.insertTag(selectedTag, sourceAdapter.getItemCount() - 1);
                    }
                }
            }
        }, new TagAdapter.OnEditListener() {
            @Override
            public void onEdit() {
                // Passes the original Tag objects so the editor receives only those owned by the
                // current user.
                openTagEditor(itemType, itemId, tags, hasPrivilege);
            }
        });
    }

    @Override
    public TagAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Inserts into the chosen adapter but checks and records against this view's own lists. With
     * [a, b, add], adding x inserts at index 2 to give [a, b, x, add], and the new count of 4
     * makes the layout call onItemsAdded(view, 2, 4).
     */
    private void addTag(String tag, boolean hasPrivilege) {
        TagAdapter adapter;
        if (sourceTagView == null) {
            adapter = getAdapter();
        } else {
            adapter = sourceTagView.getAdapter();
        }
        // When hasPrivilege is true, this one tag name is refused with a toast.
        if (hasPrivilege && tag.equals("模特精选")) {
            ToastUtils.showRemindRed(context, "您无权打该标签");
        } else if (addedTags.contains(tag)) {
            ToastUtils.showRemindRed(context, "已添加过该标签");
        } else {
            // Re-adding a removed name takes it off the deleted list, so it isn't reported as both
            // added and deleted.
            if (deletedTags.contains(tag)) {
                deletedTags.remove(tag);
            }
            addedTags.add(tag);
            // insert before the trailing "add" entry
            adapter.insertTag(tag, adapter.getItemCount() - 1);
            adapter.notifyDataSetChanged();

            if (sourceTagView != null) {
                sourceTagView.getLayoutManager().onItemsAdded(sourceTagView, adapter.getItemCount() - 2, adapter.getItemCount());
            } else {
                getLayoutManager().onItemsAdded(TagRecyclerView.this, adapter.getItemCount() - 2, adapter.getItemCount());
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void openTagEditor(ItemType itemType, String itemId, List<Tag> tagList, boolean hasPrivilege) {
        // When MyApplication.isInitialized is false, the login screen opens instead of the editor.
        if (!MyApplication.isInitialized) {
            LoginActivity.start((Activity) context);
        } else {
            // Keeps only tags whose user id matches the current user's, skipping those without an
            // id; the filtered list is passed as both list arguments.
            ArrayList<Tag> ownedTags = new ArrayList<>();
            for (Tag ele : tagList) {
                if (ele.getUserId() != null
                        && ele.getUserId().equals(MyApplication.getUserId())) {
                    ownedTags.add(ele);
                }
            }
            TagEditActivity.start(TagRecyclerView.this.getContext(), itemType, itemId, "",
                    context.getResources().getString(R.string.tag_edit),
                    context.getResources().getString(R.string.tag_edit_desc), ownedTags, ownedTags, hasPrivilege);
        }
    }

    public void setOnTagUpdateListener(OnTagUpdateListener listener) {
        this.updateListener = listener;
    }

    public interface OnTagUpdateListener {
        void onTagUpdate();
    }

    /**
     * Both lists are live and stay null until setAdapter runs; the select path of another view
     * edits them directly.
     */
    public List<String> getAddedTags() {
        return addedTags;
    }

    public List<String> getDeletedTags() {
        return deletedTags;
    }
}
