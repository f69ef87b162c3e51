/*
 * Enum of menu redirect targets that can travel inside an Android Parcel. REDIRECT is a shared key
 * string, and each constant also keeps its own int value.
 */
package com.belranix.android.connector.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum BelranixMenuRedirector implements Parcelable {
    SKIP( 0 ),
    GOTO_CHATS( 1 ),
    PUSH_NOTIFICATION( 2 ),
    NOTHING( 3 );
    
    public static final String REDIRECT = "belranix_menu_redirect";
    
    private int val;
    
    private BelranixMenuRedirector( int val ){
        this.val = val;
    }
    
    public int getVal(){
        return val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Writes the ordinal rather than val, and the creator indexes values() with it. Reordering
        // the constants therefore changes what a parcelled value reads back as.
        dest.writeInt( ordinal() );
    }
    
    public static final Parcelable.Creator<BelranixMenuRedirector> CREATOR = new Parcelable.Creator()
    {
        public BelranixMenuRedirector createFromParcel( Parcel source )
        {
            return values()[source.readInt()];
        }

        public BelranixMenuRedirector[] newArray( int size )
        {
            return new BelranixMenuRedirector[size];
        }
    };
}
