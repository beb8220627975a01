/*
 * Plain holders for the parsed directory. A CategoryList carries a category's id, its name, its
 * email, EPABX and fax lists, and its Persons. Each Persons carries one entry's phone lists and
 * text fields, plus the name of its category. Neither class parses or checks anything:
 * constructors store the references they are given, and getters hand back those same lists, so a
 * caller that changes a returned list changes the model too. Persons can be written to a Parcel
 * and rebuilt from it, which is how a category's persons travel to another screen inside an
 * Intent.
 */
package in.mirenix.telephonedirectory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The directory as the screens read it from the JSON: categories, each with its persons.
 */
public class CategoryModel {

    public static class CategoryList {
        private int category_id;
        private String category_name;
        private ArrayList<String> emails;
        private ArrayList<String> epabx;
        private ArrayList<String> category_fax;
        /**
         * Holds the same list object the caller passed in, so the people list a screen shows and
         * this model share one list.
         */
        private ArrayList<Persons> persons;

        public CategoryList(int category_id, String category_name, ArrayList<String> emails, ArrayList<String> epabx,
                            ArrayList<String> category_fax, ArrayList<Persons> persons) {
            this.category_id = category_id;
            this.category_name = category_name;
            this.emails = emails;
            this.epabx = epabx;
            this.category_fax = category_fax;
            this.persons = persons;
        }

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<String> getEmails() {
            return emails;
        }

        public ArrayList<Persons> getPersons() {
            return persons;
        }
    }

    /**
     * One person of a category. Parcelable, as RecyclerViewAdapterMain sends a category's persons in an Intent.
     */
    public static class Persons implements Parcelable {
        private int person_id;
        /**
         * category_name repeats the owning category's name in every person, so a person carries
         * its department without any link back to its CategoryList.
         */
        private String name, designation, voip, address, ext, extra_info, category_name;
        private ArrayList<String> office_Phone, residence_Phone, fax;

        /**
         * The arguments come in the same order as the parcel fields are written, which lets the
         * Parcel constructor pass its reads straight through.
         */
        public Persons(int person_id, String name, String designation, ArrayList<String> office_Phone,
                       ArrayList<String> residence_Phone, String voip, String address, ArrayList<String> fax,
                       String ext, String extra_info, String category_name) {
            this.person_id = person_id;
            this.name = name;
            this.designation = designation;
            this.office_Phone = office_Phone;
            this.residence_Phone = residence_Phone;
            this.voip = voip;
            this.address = address;
            this.fax = fax;
            this.ext = ext;
            this.extra_info = extra_info;
            this.category_name = category_name;
        }

        /**
         * Rebuilds a person from a parcel written by writeToParcel. Java evaluates arguments left
         * to right, so the reads happen in exactly the written order: int, name, designation,
         * office list, residence list, voip, address, fax list, ext, extra_info, category_name.
         * Reordering either side, or adding a field to only one side, shifts every later read onto
         * the wrong value. A list written as null comes back as null, and an empty list comes back
         * empty.
         */
        protected Persons(Parcel in) {
            this(in.readInt(), in.readString(), in.readString(), in.createStringArrayList(),
                    in.createStringArrayList(), in.readString(), in.readString(), in.createStringArrayList(),
                    in.readString(), in.readString(), in.readString());
        }

        /**
         * Android uses this to rebuild Persons from an Intent's extras, and the parcel test calls
         * it directly.
         */
        public static final Creator<Persons> CREATOR = new Creator<Persons>() {
            @Override
            public Persons createFromParcel(Parcel in) {
                return new Persons(in);
            }

            @Override
            public Persons[] newArray(int size) {
                return new Persons[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Must stay in step field for field with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(person_id);
            dest.writeString(name);
            dest.writeString(designation);
            dest.writeStringList(office_Phone);
            dest.writeStringList(residence_Phone);
            dest.writeString(voip);
            dest.writeString(address);
            dest.writeStringList(fax);
            dest.writeString(ext);
            dest.writeString(extra_info);
            dest.writeString(category_name);
        }

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getExt() {
            return ext;
        }

        public ArrayList<String> getOffice_Phone() {
            return office_Phone;
        }

        public ArrayList<String> getResidence_Phone() {
            return residence_Phone;
        }

        public String getAddress() {
            return address;
        }

        public String getVOIP() {
            return voip;
        }

        public ArrayList<String> getFax() {
            return fax;
        }

        public String getExtra_info() {
            return extra_info;
        }
    }
}
