/*
 * Shows a mixed array of data objects in one RecyclerView, picking a holder class from each
 * element's runtime type and binding it with shared settings and callbacks. getItemViewType
 * returns the position itself, so onCreateViewHolder looks the element up by that index, and every
 * row gets its own view type. onBindViewHolder binds each holder class, routing taps into the
 * selectedItems list exposed by getSelectedItems or out to the selection and filter callbacks.
 * Several holders receive those callbacks and flags at bind time, so the setters and allowChecking
 * should be called before rows are bound.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Avatar;
import com.torrador.konasha.data.BookEditor;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.ClubDetailsItem;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.GeneralProfileSource;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.SectionData;
import com.torrador.konasha.data.SectionItem;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.data.interfce.ISelectionCallBack;
import com.torrador.konasha.ui.custom.filterview.IFilter;

import java.util.ArrayList;
import java.util.Arrays;

public class RCAdaptor extends RecyclerView.Adapter<IRecycleItem> {
    /**
     * Backing array whose order fixes both positions and view types; it is set only in the
     * constructor.
     */
    Object[] iTems;
    Context tContext;
    /**
     * Taken from the constructor's openMood flag and passed unchanged to the Konasha, HOSaid and
     * Category holders.
     */
    boolean state = false;
    boolean isShearchResult = false;
    /**
     * Shared selection list filled by the Konasha, HOSaid and FilterItem callbacks; nothing stops
     * the same item being added twice.
     */
    ArrayList<Object> selectedItems;
    private String searchText;
    private boolean showCardView = false, canBeChecked = false, isClickableItem;
    /**
     * Offset subtracted from Konasha positions when the adapter shows search results.
     */
    private int firstIndex;
    private ISelectionCallBack selectionCallBack;
    private IFilter.IFilterCallback filterCallBack;

    public RCAdaptor(Object[] iTems, boolean openMood, Context context, boolean isShearchResult
            , boolean isClickableItem) {
        this.iTems = iTems;
        tContext = context;
        state = openMood;
        selectedItems = new ArrayList<>();
        this.isShearchResult = isShearchResult;
        this.isClickableItem = isClickableItem;
    }

    /**
     * Because the view type is the position, onCreateViewHolder gets the index of the element to
     * inspect; for example, position 3 holding an Article yields a MolakhasItem.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public IRecycleItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Branches are tested in order and the first instanceof match wins; an element matching
        // none of them makes this return null.
        if (iTems[viewType] instanceof Konasha) {
            return new KonashaItem(KonashaItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof HOSaid) {
            return new HoSaidSearchItem(HoSaidSearchItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof Category) {
            return new CategorySearchItem(CategorySearchItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof GeneralKonasha) {
            return new GeneralKonashaItem(GeneralKonashaItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof FilterItem) {
            return new FilterItemView(FilterItemView.getView(tContext, parent));
        } else if (iTems[viewType] instanceof String) {
            return new LetterView(LetterView.getView(tContext, parent));
        } else if (iTems[viewType] instanceof SectionData) {
            return new SectionView(SectionView.Companion.getView(tContext, parent));
        } else if (iTems[viewType] instanceof SectionItem) {
            // SectionItem rows also pass the item's section ID and type to the view factory, which
            // works only because viewType is the element's index.
            return new SectionItemView(SectionItemView.Companion.getView(tContext, parent,
                    ((SectionItem) iTems[viewType]).getSectionID(), ((SectionItem) iTems[viewType]).getType()));
        } else if (iTems[viewType] instanceof ClubDetailsItem) {
            return new BookArticalItem(BookArticalItem.Companion.getView(tContext, parent));
        } else if (iTems[viewType] instanceof BookEditor) {
            return new AuthorItem(AuthorItem.Companion.getView(tContext, parent));
        } else if (iTems[viewType] instanceof Article) {
            return new MolakhasItem(MolakhasItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof GeneralProfileSource) {
            return new GeneralSourceItem(GeneralSourceItem.getView(tContext, parent));
        } else if (iTems[viewType] instanceof Avatar) {
            return new AvatarView(AvatarView.getView(tContext, parent));
        }else
            return null;

    }

    @Override
    public void onBindViewHolder(@NonNull IRecycleItem holder, int position) {
        if (holder instanceof KonashaItem) {
            ((KonashaItem) holder).bindData(searchText, isClickableItem,iTems[position], tContext, !isShearchResult ? position : position - firstIndex, state, false, new ISelection() {
                        @Override
                        public void onItemSelected(Object item) {
                            selectedItems.add(item);
                        }

                        @Override
                        public void onRemoveSelect(Object object) {
                            // Matches by getId rather than object identity, so a different Konasha
                            // instance with the same id counts as a match; the casts require
                            // selectedItems to hold only Konasha objects here.
                            int i = -1;
                            for (Object o : selectedItems) {
                                i++;
                                if (((Konasha) o).getId() == ((Konasha) object).getId())
                                    break;
                            }
                            if (i >= 0) {
                                selectedItems.remove(i);
                            }
                        }
                    },
                    isShearchResult, showCardView);

        } else if (holder instanceof HoSaidSearchItem) {
            ((HoSaidSearchItem) holder).bindData(iTems[position], tContext, position, state, false, new ISelection() {
                @Override
                public void onItemSelected(Object item) {
                    // A HOSaid tap both records the item and immediately reports it alone, as a
                    // one-element list with 0 as the second argument, to selectionCallBack.
                    selectedItems.add(item);
                    selectionCallBack.onItemsSelected(
                            new ArrayList<>(Arrays.asList((HOSaid) item)), 0);
                }

                @Override
                public void onRemoveSelect(Object object) {

                }
            }, isShearchResult);
        } else if (holder instanceof CategorySearchItem) {
            ((CategorySearchItem) holder).bindData(iTems[position], tContext, position, state, false, new ISelection() {
                @Override
                public void onItemSelected(Object item) {
                    // Category taps are reported the same way but are not added to selectedItems.
                    selectionCallBack.onItemsSelected(
                            new ArrayList<>(Arrays.asList((Category) item)), 0);
                }

                @Override
                public void onRemoveSelect(Object object) {

                }
            }, isShearchResult);
        } else if (holder instanceof GeneralKonashaItem)
            ((GeneralKonashaItem) holder).bindData(iTems[position], tContext);
        else if (holder instanceof FilterItemView) {
            ((FilterItemView) holder).bindData((FilterItem) iTems[position], tContext, new IFilter.FilterChoosableCallback() {
                @Override
                public void onSelectItem(Object item) {
                    // filterCallBack is read when the tap happens, not when the row is bound.
                    filterCallBack.onSelectItem(item);
                }

                @Override
                public void onChooseItem(Object item, boolean isSelected) {
                    // Checked filter items join selectedItems; unchecked ones are removed by
                    // ArrayList.remove(Object), which matches with equals.
                    if (isSelected)
                        selectedItems.add(item);
                    else
                        selectedItems.remove(item);
                }
            }, canBeChecked);
        } else if (holder instanceof LetterView)
            ((LetterView) holder).bindData((String) iTems[position], tContext, filterCallBack);
        else if (holder instanceof SectionView)
            ((SectionView) holder).bindData((SectionData) iTems[position], tContext, selectionCallBack);
        else if (holder instanceof SectionItemView)
            ((SectionItemView) holder).bindData((SectionItem) iTems[position], tContext, selectionCallBack, position);
        else if (holder instanceof BookArticalItem)
            ((BookArticalItem) holder).bindData((ClubDetailsItem) iTems[position], tContext, selectionCallBack);
        else if (holder instanceof AuthorItem)
            ((AuthorItem) holder).bindData((BookEditor) iTems[position], tContext);
        else if (holder instanceof MolakhasItem)
            ((MolakhasItem) holder).bindData((Article) iTems[position], tContext);
        else if (holder instanceof GeneralSourceItem)
            ((GeneralSourceItem) holder).bindData((GeneralProfileSource) iTems[position], tContext);
        else if (holder instanceof AvatarView)
            ((AvatarView)holder).bindData((Avatar)iTems[position] ,tContext,selectionCallBack);
    }

    /**
     * Only FilterItemView rows bound afterwards see the new value, since canBeChecked is passed at
     * bind time.
     */
    public void allowChecking(boolean willCheck) {
        canBeChecked = willCheck;
    }

    @Override
    public int getItemCount() {
        return iTems.length;
    }

    /**
     * Returns the live field rather than a copy, so callers see later changes and their own edits
     * change it.
     */
    public ArrayList<Object> getSelectedItems() {
        return selectedItems;
    }

    public void setItemClickListener(ISelectionCallBack callBack) {
        this.selectionCallBack = callBack;
    }

    /**
     * Surrounding whitespace is trimmed; a null argument throws NullPointerException.
     */
    public void setSearchText(String text) {
        searchText = text.trim();
    }

    /**
     * Read only when Konasha rows are bound.
     */
    public void setWithCardView(boolean openCardView) {
        showCardView = openCardView;
    }

    public void setFilterCallBack(IFilter.IFilterCallback filterCallBack) {
        this.filterCallBack = filterCallBack;
    }


}
