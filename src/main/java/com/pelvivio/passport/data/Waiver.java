/*
 * Parcelable holder for a single waiver's type, id and locale, passed as a list to the waiver
 * screen. The id is a nullable Long.
 */
package com.pelvivio.passport.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Waiver implements Parcelable{

  private String waiverType;
  private Long waiverId;
  private String waiverLocale;

  public Waiver(String waiverType, Long waiverId, String waiverLocale) {
    this.waiverType = waiverType;
    this.waiverId = waiverId;
    this.waiverLocale = waiverLocale;
  }

  /**
   * Reads the fields in the order writeToParcel writes them: type, a presence byte, the id only
   * when that byte is non-zero, then the locale.
   */
  protected Waiver(Parcel in) {
    waiverType = in.readString();
    if (in.readByte() == 0) {
      waiverId = null;
    } else {
      waiverId = in.readLong();
    }
    waiverLocale = in.readString();
  }

  public static final Creator<Waiver> CREATOR = new Creator<Waiver>() {
    @Override
    public Waiver createFromParcel(Parcel in) {
      return new Waiver(in);
    }

    @Override
    public Waiver[] newArray(int size) {
      return new Waiver[size];
    }
  };

  public String getWaiverType() {
    return waiverType;
  }

  public Long getWaiverId() {
    return waiverId;
  }

  public String getWaiverLocale() {
    return waiverLocale;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A zero byte marks a null id, and no long follows it. Any other byte means the id is present
   * and follows as a long.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(waiverType);
    if (waiverId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(waiverId);
    }
    dest.writeString(waiverLocale);
  }
}
