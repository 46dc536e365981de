/*
 * Immutable value object that carries twelve nullable fields describing an Android client and
 * compares them by value. The constructor stores each argument unchanged. equals, hashCode and
 * toString each walk all twelve fields in declaration order, so a new field has to be added to all
 * three to keep equal objects producing equal hashes.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {

  /**
   * Boxed so it can be null; equals compares it with equals rather than by reference.
   */
  public final Integer sdkVersion;

  public final String model;

  public final String hardware;

  public final String device;

  public final String product;

  public final String osBuild;

  public final String manufacturer;

  public final String fingerprint;

  public final String locale;

  public final String country;

  public final String mccMnc;

  public final String applicationBuild;

  public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
      String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two objects are equal only when every field matches, and two nulls count as a match. A null
    // argument fails instanceof and yields false.
    if (o instanceof AndroidClientInfo) {
      AndroidClientInfo that = (AndroidClientInfo) o;
      return (sdkVersion == null ? that.sdkVersion == null : sdkVersion.equals(that.sdkVersion))
          && (model == null ? that.model == null : model.equals(that.model))
          && (hardware == null ? that.hardware == null : hardware.equals(that.hardware))
          && (device == null ? that.device == null : device.equals(that.device))
          && (product == null ? that.product == null : product.equals(that.product))
          && (osBuild == null ? that.osBuild == null : osBuild.equals(that.osBuild))
          && (manufacturer == null ? that.manufacturer == null : manufacturer.equals(that.manufacturer))
          && (fingerprint == null ? that.fingerprint == null : fingerprint.equals(that.fingerprint))
          && (locale == null ? that.locale == null : locale.equals(that.locale))
          && (country == null ? that.country == null : country.equals(that.country))
          && (mccMnc == null ? that.mccMnc == null : mccMnc.equals(that.mccMnc))
          && (applicationBuild == null ? that.applicationBuild == null : applicationBuild.equals(that.applicationBuild));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 between fields, so field order changes the result, and XORs in 0 for a
    // null field; int overflow simply wraps. With every field null, each XOR leaves h unchanged,
    // and the eleven multiplications give 1000003 to the twelfth power modulo 2^32.
    int h = 1000003;
    h ^= sdkVersion == null ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= model == null ? 0 : model.hashCode();
    h *= 1000003;
    h ^= hardware == null ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= device == null ? 0 : device.hashCode();
    h *= 1000003;
    h ^= product == null ? 0 : product.hashCode();
    h *= 1000003;
    h ^= osBuild == null ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= manufacturer == null ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= fingerprint == null ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= locale == null ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= country == null ? 0 : country.hashCode();
    h *= 1000003;
    h ^= mccMnc == null ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= applicationBuild == null ? 0 : applicationBuild.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // Prints each field as name=value between braces, and a null field appended through
    // StringBuilder shows as null. The last field and the closing brace are passed to
    // StringBuilderUtil.appendAndBuild.
    return StringBuilderUtil.appendAndBuild(new StringBuilder("AndroidClientInfo{sdkVersion=").append(sdkVersion)
        .append(", model=").append(model)
        .append(", hardware=").append(hardware)
        .append(", device=").append(device)
        .append(", product=").append(product)
        .append(", osBuild=").append(osBuild)
        .append(", manufacturer=").append(manufacturer)
        .append(", fingerprint=").append(fingerprint)
        .append(", locale=").append(locale)
        .append(", country=").append(country)
        .append(", mccMnc=").append(mccMnc)
        .append(", applicationBuild="), applicationBuild, "}");
  }
}
