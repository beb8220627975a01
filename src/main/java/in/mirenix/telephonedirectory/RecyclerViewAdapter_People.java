/*
 * Binds a list of persons to rows showing name and designation for PeopleListActivity. That
 * activity builds a new instance over either the full list or a filtered one. The list is held by
 * reference and drives getItemCount and each bind. Tapping a row packs the person's fields into
 * extras under the same keys RecyclerViewAdapterByName uses, so both lists open Person_Details the
 * same way.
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

public class RecyclerViewAdapter_People extends RecyclerView.Adapter<RecyclerViewAdapter_People.PeopleObjectHolder> {

    private static String TAG = "peopleRecyclrVwAdptr";
    private ArrayList<CategoryModel.CategoryList> mcategoryset;
    /**
     * getItemCount calls size() on this list, so the list passed in must not be null; an empty
     * list simply shows no rows.
     */
    private ArrayList<CategoryModel.Persons> mPersonset;

    public RecyclerViewAdapter_People(ArrayList<CategoryModel.Persons> myDataset){
        mPersonset = myDataset;
    }

    @Override
    public PeopleObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_people_list_row,parent,false);
        PeopleObjectHolder peopleObjectHolder =  new PeopleObjectHolder(view);
        return peopleObjectHolder;
    }

    @Override
    public void onBindViewHolder(PeopleObjectHolder holder, final int position) {

        // position indexes mPersonset, which for a filtered adapter is the filtered list. The
        // row's text and the person opened on tap therefore come from the same list.
        holder.peopleName.setText(mPersonset.get(position).getName());
        holder.peopleDesignation.setText(mPersonset.get(position).getDesignation());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key here must match a getStringExtra or getStringArrayListExtra call in
                // Person_Details.initData. The list-valued fields go in as string lists so that
                // those reads find them.
                Intent i = new Intent(v.getContext(), Person_Details.class);
                i.putExtra("Person_name",mPersonset.get(position).getName());
                i.putExtra("Person_designation",mPersonset.get(position).getDesignation());
                i.putExtra("Ext",mPersonset.get(position).getExt());
                i.putStringArrayListExtra("Office_phone",mPersonset.get(position).getOffice_Phone());
                i.putStringArrayListExtra("Residence_phone",mPersonset.get(position).getResidence_Phone());
                i.putExtra("Address",mPersonset.get(position).getAddress());
                i.putExtra("VOIP",mPersonset.get(position).getVOIP());
                i.putStringArrayListExtra("Fax",mPersonset.get(position).getFax());
                i.putExtra("Extra_info",mPersonset.get(position).getExtra_info());

                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonset.size();
    }


    public static class PeopleObjectHolder extends RecyclerView.ViewHolder {
        TextView peopleName ,peopleDesignation;

        public PeopleObjectHolder(View itemView) {
            super(itemView);
            peopleName = (TextView) itemView.findViewById(R.id.people_name);
            peopleDesignation = (TextView)itemView.findViewById(R.id.people_designation);



            // Logs once for each row view inflated, not once per bind.
            Log.d(TAG, "PeopleObjectHolder: ");

        }
    }
}
