/*
 * Holds one snapshot of device facts as plain mutable properties: identity strings, build strings,
 * processor and memory counts, and display metrics. Nothing here reads the device; callers fill
 * the object through setters and read it back through getters that return each field as stored.
 * String fields without an initializer read as null until set, and numeric ones read as zero. By
 * contrast, id and the two Android ID fields start with fixed text, and their setters reject null,
 * so their getters never return null.
 */
package es.obrirex.everything.info;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceProfile {
    /**
     * Starts as an empty string rather than null. setId passes its value to the null check before storing it.
     */
    private String id = "";

    private String brand;
    private String manufacturer;
    private String model;
    private String device;
    /**
     * Placeholder text kept until setAndroidId replaces it; HardwareFragment displays this
     * getter's result directly.
     */
    private String androidId = "no_android_id";
    /**
     * Starts with the same placeholder as androidId, not a hash of it. The class never hashes
     * anything, so whatever setAndroidIdMd5 receives is exactly what getAndroidIdMd5 returns.
     */
    private String androidIdMd5 = "no_android_id";
    private String hardware;
    private String board;
    private String cpuAbi;
    private String cpuAbi2;
    /**
     * Zero until setAvailableProcessors runs, and an unset count reads the same as a stored zero.
     */
    private int availableProcessors;
    private String radioVersion;
    private String bootloader;
    private String display;
    private String fingerprint;
    private String incrementalVersion;
    private String codeName;
    private String release;
    /**
     * Holds the SDK level as an int, while release keeps the text version.
     */
    private int sdk;
    /**
     * Memory classes are whole numbers kept as ints, with no unit conversion in this class.
     */
    private int memoryClass;
    private int largeMemoryClass;
    private String product;
    private String tags;
    private String type;
    private String bId;
    private String serial;


    private String host;
    private String user;

    /**
     * The display metrics accept any float or int given, with no range checks and no consistency
     * checks between the pixel, inch and dp values.
     */
    private float scaledDensity;
    private float density;
    private int densityDpi;
    private float xdpi;
    private float ydpi;
    private float aspectRatio;
    private float screenSize;
    private int heightPixels;
    private int widthPixels;
    private float heightIn;
    private float widthIn;
    private float heightDp;
    private float widthDp;

    public final String getAndroidId() {
        return androidId;
    }

    public final String getAndroidIdMd5() {
        return androidIdMd5;
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    public final int getAvailableProcessors() {
        return availableProcessors;
    }

    /**
     * Returns the bId field, which is separate from id and is set only through setBId.
     */
    public final String getBId() {
        return bId;
    }

    public final String getBoard() {
        return board;
    }

    public final String getBootloader() {
        return bootloader;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getCodeName() {
        return codeName;
    }

    public final String getCpuAbi() {
        return cpuAbi;
    }

    public final String getCpuAbi2() {
        return cpuAbi2;
    }

    public final float getDensity() {
        return density;
    }

    public final int getDensityDpi() {
        return densityDpi;
    }

    public final String getDevice() {
        return device;
    }

    public final String getDisplay() {
        return display;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    public final String getHardware() {
        return hardware;
    }

    public final float getHeightDp() {
        return heightDp;
    }

    public final float getHeightIn() {
        return heightIn;
    }

    /**
     * Returns 0 until set, like every int and float getter in this class.
     */
    public final int getHeightPixels() {
        return heightPixels;
    }

    public final String getHost() {
        return host;
    }

    /**
     * Returns the empty string until setId stores another value.
     */
    public final String getId() {
        return id;
    }

    public final String getIncrementalVersion() {
        return incrementalVersion;
    }

    public final int getLargeMemoryClass() {
        return largeMemoryClass;
    }

    public final String getManufacturer() {
        return manufacturer;
    }

    public final int getMemoryClass() {
        return memoryClass;
    }

    public final String getModel() {
        return model;
    }

    public final String getProduct() {
        return product;
    }

    public final String getRadioVersion() {
        return radioVersion;
    }

    public final String getRelease() {
        return release;
    }

    public final float getScaledDensity() {
        return scaledDensity;
    }

    public final float getScreenSize() {
        return screenSize;
    }

    /**
     * Reads 0 when setSdk has not been called.
     */
    public final int getSdk() {
        return sdk;
    }

    public final String getSerial() {
        return serial;
    }

    public final String getTags() {
        return tags;
    }

    public final String getType() {
        return type;
    }

    public final String getUser() {
        return user;
    }

    public final float getWidthDp() {
        return widthDp;
    }

    public final float getWidthIn() {
        return widthIn;
    }

    public final int getWidthPixels() {
        return widthPixels;
    }

    public final float getXdpi() {
        return xdpi;
    }

    public final float getYdpi() {
        return ydpi;
    }


    /**
     * The check runs before the assignment, so a null argument throws through the Kotlin intrinsic
     * and leaves the previous value in place.
     */
    public final void setAndroidId(String androidId) {
        // Only setId, setAndroidId and setAndroidIdMd5 pass through the null check. The other String setters
        // store null as given.
        Intrinsics.checkParameterIsNotNull(androidId, "<set-?>");
        this.androidId = androidId;
    }

    /**
     * Stores the given text as the hash without checking its length or format.
     */
    public final void setAndroidIdMd5(String androidIdMd5) {
        Intrinsics.checkParameterIsNotNull(androidIdMd5, "<set-?>");
        this.androidIdMd5 = androidIdMd5;
    }

    /**
     * Stores the ratio as given; this class does not compute it from widthPixels and heightPixels.
     */
    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final void setAvailableProcessors(int availableProcessors) {
        this.availableProcessors = availableProcessors;
    }

    /**
     * Unlike setId, accepts null and stores it.
     */
    public final void setBId(String bId) {
        this.bId = bId;
    }

    public final void setBoard(String board) {
        this.board = board;
    }

    public final void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public final void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public final void setCpuAbi2(String cpuAbi2) {
        this.cpuAbi2 = cpuAbi2;
    }

    public final void setDensity(float density) {
        this.density = density;
    }

    public final void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final void setDisplay(String display) {
        this.display = display;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public final void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public final void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }

    public final void setHeightIn(float heightIn) {
        this.heightIn = heightIn;
    }

    public final void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    /**
     * Rejects null before assigning, so a failed call leaves the current id unchanged.
     */
    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final void setIncrementalVersion(String incrementalVersion) {
        this.incrementalVersion = incrementalVersion;
    }

    public final void setLargeMemoryClass(int largeMemoryClass) {
        this.largeMemoryClass = largeMemoryClass;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setMemoryClass(int memoryClass) {
        this.memoryClass = memoryClass;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setProduct(String product) {
        this.product = product;
    }

    public final void setRadioVersion(String radioVersion) {
        this.radioVersion = radioVersion;
    }

    public final void setRelease(String release) {
        this.release = release;
    }

    public final void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    /**
     * Takes the value as given; it is not derived here from widthIn and heightIn.
     */
    public final void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

    public final void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public final void setSerial(String serial) {
        this.serial = serial;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public final void setWidthIn(float widthIn) {
        this.widthIn = widthIn;
    }

    public final void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public final void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    /**
     * Like the other metric setters, stores the value unchecked.
     */
    public final void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }
}
