/*
 * Stands in for the phone's per-network name resolver behind Network.getAllByName / getByName
 * (libcore's, which the JVM lacks): the name goes to the JVM's resolver (the hosts setting), as on a
 * phone whose only network is that Wi-Fi. The rest of Robolectric's ShadowNetwork is kept.
 * Registered for every Robolectric run (src/test/resources/robolectric.properties).
 */
package stubs.shadows

import android.net.Network
import java.net.InetAddress
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork

@Implements(Network::class)
class ShadowResolvingNetwork : ShadowNetwork() {
    @Implementation
    fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)

    @Implementation
    fun getByName(host: String): InetAddress = InetAddress.getByName(host)
}
