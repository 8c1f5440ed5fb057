package es.obrirex.everything;

import com.google.firebase.database.FirebaseDatabase;
import es.obrirex.everything.info.DeviceProfile;

public final class DeviceInfoStore {

    public DeviceInfoStore() {
    }

    /**
     * Save device's information to the firebase database, keyed by its id.
     *
     * @param deviceInfo the device information to store
     */
    public void saveDevice(DeviceProfile deviceInfo) {
        // setValue replaces whatever is stored under this id, so saving the same id twice keeps
        // only the later profile.
        FirebaseDatabase.getInstance().getReference()
                .child("devices_by_android_id")
                .child(deviceInfo.getId())
                .setValue(deviceInfo);
    }
}
