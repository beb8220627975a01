/*
 * Binds a list of persons to rows that show name, designation and category name, and opens
 * Person_Details when a row is tapped. The list given to the constructor is kept by reference, and
 * getItemCount and onBindViewHolder read it directly. Its size when the RecyclerView asks
 * therefore decides how many rows exist. The click handler copies each field of the tapped person
 * into intent extras, under the keys that Person_Details reads in initData.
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

public class RecyclerViewAdapterByName extends RecyclerView.Adapter<RecyclerViewAdapterByName.ByNameCategoryHolder>{
    private static String TAG ="ByNameRecyclrViewAdaptr";
    /**
     * Held, not copied. Changes the caller makes to this list show up once the RecyclerView is
     * told to refresh.
     */
    private ArrayList<CategoryModel.Persons> mbynamepersonset;


    public RecyclerViewAdapterByName(ArrayList<CategoryModel.Persons> mbynamepersonset) {

        this.mbynamepersonset = mbynamepersonset;
    }


    @Override
    public ByNameCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row_by_name_activity,parent,false);
        ByNameCategoryHolder byNamecategoryObjectHolder =  new ByNameCategoryHolder(view);
        return byNamecategoryObjectHolder;
    }

    @Override
    public void onBindViewHolder(ByNameCategoryHolder holder, final int position) {

        holder.Person_Name_byNameActivity.setText(mbynamepersonset.get(position).getName());
        holder.Person_Designation_byNameActivity.setText(mbynamepersonset.get(position).getDesignation());
        holder.Person_Department_byNameActivity.setText(mbynamepersonset.get(position).getCategory_name());

        // A new listener is set on every bind, replacing the one left from the row's previous use.
        // It reads the person at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), Person_Details.class);
                i.putExtra("Person_name",mbynamepersonset.get(position).getName());
                i.putExtra("Person_designation",mbynamepersonset.get(position).getDesignation());
                i.putExtra("Ext",mbynamepersonset.get(position).getExt());
                // Phone, residence and fax numbers go in as string lists because Person_Details
                // reads them with getStringArrayListExtra and joins them. If they were put in as
                // single strings, that read would return null.
                i.putStringArrayListExtra("Office_phone",mbynamepersonset.get(position).getOffice_Phone());
                i.putStringArrayListExtra("Residence_phone",mbynamepersonset.get(position).getResidence_Phone());
                i.putExtra("Address",mbynamepersonset.get(position).getAddress());
                i.putExtra("VOIP",mbynamepersonset.get(position).getVOIP());
                i.putStringArrayListExtra("Fax",mbynamepersonset.get(position).getFax());
                i.putExtra("Extra_info",mbynamepersonset.get(position).getExtra_info());

                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mbynamepersonset.size();
    }

    public class ByNameCategoryHolder extends RecyclerView.ViewHolder {
        TextView Person_Name_byNameActivity ,Person_Designation_byNameActivity,Person_Department_byNameActivity;
        public ByNameCategoryHolder(View itemView) {
            super(itemView);

            Person_Name_byNameActivity = (TextView) itemView.findViewById(R.id.person_name_byName_Activity);
            Person_Designation_byNameActivity = (TextView) itemView.findViewById(R.id.person_designation_byName_Activity);
            Person_Department_byNameActivity = (TextView) itemView.findViewById(R.id.person_department_byName_Activity);


            // Runs once for each holder created, not once per bind, so the number of log lines
            // equals the number of row views inflated.
            Log.i(TAG, "byName");
        }
    }
}
