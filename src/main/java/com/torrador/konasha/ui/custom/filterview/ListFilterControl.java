/*
 * Shows strings as a sorted list split into letter sections in a RecyclerView, with an optional
 * letter index that scrolls to a section, and filters the list by substring. setDataView stores
 * the items and callback, then performDivideSections sorts them, adds a non-clickable header row
 * wherever the first letter changes and rebuilds the list adapter, while drawLetters sets up the
 * index. The sections map, shared by those two steps, records where each letter's rows start. Text
 * filtering runs synchronously and feeds its matches back into performDivideSections, so the list
 * is rebuilt on every call.
 */
package com.torrador.konasha.ui.custom.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.ui.custom.RCAdaptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListFilterControl extends LinearLayout implements IFilter.IFilterView {

    RecyclerView indexAlphabets;
    RecyclerView rcList;
    LinearLayout lnrAlphabets;

    RCAdaptor rcAdaptor;
    RCAdaptor alphapetAdaptor;

    /**
     * When true, rows can be checked and the letter index is hidden; when false, the index is
     * shown.
     */
    boolean willBeCheckable = false;
    /**
     * Maps each section letter to the list size just after its header and first row were added,
     * which is the header index plus two; it is replaced on each rebuild.
     */
    Map<String, Integer> sections = new HashMap<>();
    ArrayList<FilterItem> filterItems;
    int csState;
    IFilter.IFilterCallback callback;
    Context lContext;

    public ListFilterControl(Context context) {
        super(context);
        this.lContext = context;

    }

    public ListFilterControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lContext = context;


    }

    /**
     * The fields must be set before sectioning, because performDivideSections reads csState,
     * callback and willBeCheckable; the three views must already be bound, which
     * ListFilterControl_ does after inflation.
     */
    @Override
    public void setDataView(List<String> items, int csState, IFilter.IFilterCallback callback, boolean willBeCheckable) {
        this.items = items;
        this.csState = csState;
        this.callback = callback;
        this.willBeCheckable = willBeCheckable;
        performDivideSections(this.items);
        drawLetters();
    }

    List<String> items;

    private void drawLetters() {
        if (!this.willBeCheckable) {
            // Index rows come from the alphabets string resource; tapping a letter scrolls only if
            // some item starts with it.
            alphapetAdaptor = new RCAdaptor(lContext.getResources().getStringArray(R.array.alphabets), false, lContext, false, true);
            alphapetAdaptor.setFilterCallBack(new IFilter.IFilterCallback() {
                @Override
                public void onHasResult(boolean result) {

                }

                @Override
                public void onSelectItem(Object item) {

                    if (sections.containsKey(item)) {
                        int sectionPostion = sections.get(item);
                        // Subtracting two gives the header's index: for Apple, Avocado, Banana the
                        // rows are A(0), Apple(1), Avocado(2), B(3), Banana(4), B maps to 5, and
                        // the scroll targets 3.
                        rcList.getLayoutManager().smoothScrollToPosition(rcList, null, sectionPostion - 2);

                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(lContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            indexAlphabets.setLayoutManager(linearLayoutManager);
            indexAlphabets.setAdapter(alphapetAdaptor);
        } else {
            lnrAlphabets.setVisibility(GONE);
        }
    }


    /**
     * Calls performFiltering directly on the calling thread instead of going through
     * Filter.filter, and the results are published before it returns.
     */
    public void filterWithText(String txt) {
        new ListFilter().performFiltering(txt);
    }

    public class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());

            FilterResults results = new FilterResults();

            // An empty constraint passes the whole stored list through; a null stored list leaves
            // values null, which publishResults turns into an empty list.
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<String> filterList = new ArrayList<String>();

                synchronized (this) {
                    if (items != null) {
                        for (String item : items) {
                            // Matching is a case-insensitive substring test in the default locale,
                            // so "an" matches both "Banana" and "ANT".
                            String filterItemString = item.toLowerCase(Locale.getDefault());

                            if (filterItemString.contains(filterString)) {
                                filterList.add(item);
                            }
                        }
                        results.values = filterList;
                        results.count = filterList.size();
                    }


                }
            } else {
                synchronized (this) {
                    if (items != null) {
                        results.values = items;
                        results.count = items.size();
                    }
                }
            }
            publishResults(constraint, results);
            return results;


        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Values are either a new match list or the stored items list itself, so an empty
            // filter sorts the stored list in place.
            ArrayList<String> filterdItems = (ArrayList<String>) results.values;
            performDivideSections(filterdItems);

        }
    }

    private void performDivideSections(List<String> lstFilterItem) {
        if ((lstFilterItem != null && lstFilterItem.size() > 0)) {
            filterItems = new ArrayList<>();
            sections = new HashMap<>();
            // Locale-aware ordering that sorts the passed list in place; a letter whose rows end
            // up in two separate runs gets two headers, and the map keeps the later one.
            Collections.sort(lstFilterItem, Collator.getInstance());
            String firstLetter = "";
            for (String filterItem : lstFilterItem) {
                // Empty strings are skipped and produce no row.
                if (filterItem.length() > 0) {
                    String currentLetter = filterItem.substring(0, 1);
                    currentLetter = currentLetter.toUpperCase(Locale.getDefault());
                    // Any of the three listed characters is replaced by the single target
                    // character, so items starting with any of them share one header; since
                    // currentLetter is one character, the loop runs at most once.
                    Pattern p = Pattern.compile("(\u0623|\u0625|\u0622)", Pattern.DOTALL);
                    Matcher m = p.matcher(currentLetter);

                    while (m.find()) {
                        currentLetter = currentLetter.replace(m.group(0), "\u0627");
                        m = p.matcher(currentLetter);
                    }


                    if (firstLetter.equals(currentLetter) == false) {//new Letter
                        FilterItem fi = new FilterItem();
                        fi.setName(currentLetter);
                        fi.setClickable(false);
                        fi.setState(csState);
                        filterItems.add(fi);

                        fi = new FilterItem();
                        fi.setName(filterItem);
                        fi.setClickable(true);
                        fi.setState(csState);
                        filterItems.add(fi);
                        sections.put(currentLetter, filterItems.size());
                        firstLetter = currentLetter;
                    } else {
                        FilterItem fi = new FilterItem();
                        fi.setName(filterItem);
                        fi.setClickable(true);
                        fi.setState(csState);
                        filterItems.add(fi);
                    }


                }

            }
            // Called without a null check, so callback must already have been set by setDataView.
            callback.onHasResult(true);
            // A new adapter and layout manager replace the old ones on every rebuild, so
            // getSelection then reads from the new adapter.
            rcAdaptor = new RCAdaptor(filterItems.toArray(), false, lContext, false, true);
            rcAdaptor.setFilterCallBack(this.callback);
            rcAdaptor.allowChecking(this.willBeCheckable);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(lContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcList.setLayoutManager(linearLayoutManager);
            rcList.setAdapter(rcAdaptor);
        } else {
            // A null or empty list clears the list and reports no result, but only once the list
            // view is bound.
            if (rcList != null) {
                rcList.setAdapter(null);
                if (callback != null)
                    callback.onHasResult(false);
            }


        }


    }

    /**
     * Returns null until a non-empty list has been shown.
     */
    public ArrayList<Object> getSelection() {
        if (this.rcAdaptor != null)
            return this.rcAdaptor.getSelectedItems();
        return null;
    }
}
