/*
 * Holds one eid string as a Parcelable: writeToParcel stores it and CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.zalrobex.servicestation.bean.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class Mine_Paramet implements Parcelable {
    private String eid;

    public Mine_Paramet(String eid) {
        this.eid = eid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields must be read back in the order they are written here, so any new field needs
        // matching positions in both places.
        parcel.writeString(eid);
    }
    public static final Creator<Mine_Paramet> CREATOR = new Creator<Mine_Paramet>() {
        @Override
        public Mine_Paramet createFromParcel(Parcel parcel) {
            return new Mine_Paramet(parcel);
        }

        @Override
        public Mine_Paramet[] newArray(int i) {
            return new Mine_Paramet[i];
        }
    };

    /**
     * Leaves eid null.
     */
    public Mine_Paramet() {

    }

    protected Mine_Paramet(Parcel parcel) {
        eid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
