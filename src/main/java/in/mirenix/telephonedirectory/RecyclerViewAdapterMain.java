/*
 * Lists categories by name and, when one is tapped, opens PeopleListActivity with that category's
 * persons and emails as extras. The category list given to the constructor is held by reference.
 * addItem and deleteItem change that list and then send the matching insert or remove notice, so
 * the RecyclerView updates just that row.
 */
package in.mirenix.telephonedirectory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerViewAdapterMain extends RecyclerView.Adapter<RecyclerViewAdapterMain.CategoryObjectHolder>{
    private static String LOG_TAG ="categoryRecyclrVwAdptr";

    String searchString = "";

    private static CategoryClickListener categoryClickListener;
    private ArrayList<CategoryModel.CategoryList> mcategoryset;


    public RecyclerViewAdapterMain(ArrayList<CategoryModel.CategoryList> myDataset) {

        mcategoryset = myDataset;
    }

    @Override
    public CategoryObjectHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row_main_activity,parent,false);
        CategoryObjectHolder categoryObjectHolder =  new CategoryObjectHolder(view);
        return categoryObjectHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryObjectHolder holder,final int position) {
        holder.category_name.setText(mcategoryset.get(position).getCategory_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent(v.getContext(), PeopleListActivity.class);
                // getAdapterPosition is read at click time, so the category matches the row's
                // current place even after addItem or deleteItem has shifted it. The persons go in
                // as a parcelable list because PeopleListActivity reads them back with
                // getParcelableArrayListExtra.
                i.putParcelableArrayListExtra("persons",mcategoryset.get(holder.getAdapterPosition()).getPersons());

                i.putStringArrayListExtra("emails",mcategoryset.get(holder.getAdapterPosition()).getEmails());
                v.getContext().startActivity(i);
            }
        });
    }



    /**
     * index must be in 0..size. For example, index 0 on a list of 3 puts the new item first and
     * moves the old rows to 1..3. The list must change before notifyItemInserted, because the
     * RecyclerView reads the new size when it handles the notice.
     */
    public void addItem(CategoryModel.CategoryList dataObj, int index) {
        mcategoryset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be in 0..size-1. Otherwise remove throws IndexOutOfBoundsException before any
     * notice is sent.
     */
    public void deleteItem(int index) {
        mcategoryset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mcategoryset.size();
    }

    /**
     * Static, so it holds no reference to an adapter; the only adapter member it uses is the
     * static LOG_TAG.
     */
    public static class CategoryObjectHolder extends RecyclerView.ViewHolder  {
        TextView category_name;

        public CategoryObjectHolder(View itemView) {
            super(itemView);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
            Log.i(LOG_TAG, "Adding Listener");
        }
    }

    public interface CategoryClickListener {
        void onItemClick(int position, View v);
    }

}
