// Stand-in for the native library nx-libs (System.loadLibrary("nx-libs"), libnx-libs.so) behind com.bridaro.vpn.NxVPN:
// a Robolectric shadow whose methods do in Java what the external functions do. Robolectric instruments NxVPN because
// this shadow is listed in robolectric.properties, and turns the System.loadLibrary call of its initializer into a
// no-op, so NxVPN.INSTANCE is created as usual.
package com.bridaro.stubs.nx;

import com.bridaro.vpn.NxVPN;
import com.bridaro.vpn.TlvData;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NxVPN.class)
public class ShadowNxVPN {
    private NxCodec.SessionCipher encryptor;
    private NxCodec.SessionCipher decryptor;
    private List<int[]> routes = new ArrayList<>();
    private List<int[]> disableRoutes = new ArrayList<>();

    @Implementation
    protected void initEn(String type, String key, String nonce) {
        encryptor = new NxCodec.SessionCipher(type, key, nonce, NxCodec.SessionCipher.CLIENT_TO_POP);
    }

    @Implementation
    protected void initDe(String type, String key, String nonce) {
        decryptor = new NxCodec.SessionCipher(type, key, nonce, NxCodec.SessionCipher.POP_TO_CLIENT);
    }

    @Implementation
    protected void release() {
        encryptor = null;
        decryptor = null;
    }

    @Implementation
    protected int signParse(byte[] bytes) {
        return NxCodec.signalCode(bytes);
    }

    @Implementation
    protected byte[] signPayload(long session, int type) {
        return NxCodec.signal(session, type);
    }

    @Implementation
    protected TlvData parseHeader(byte[] bytes) {
        return new TlvData(NxCodec.type(bytes), NxCodec.body(bytes));
    }

    @Implementation
    protected byte[] payload(long session, int flag, int external) {
        return NxCodec.header(session, flag, external);
    }

    @Implementation
    protected byte[] encrypt(byte[] bytes) throws GeneralSecurityException {
        return encryptor.seal(bytes);
    }

    /** Like the native code, answers an empty packet when there is no key or the text does not open with it. */
    @Implementation
    protected byte[] decrypt(byte[] bytes) {
        try {
            return decryptor.open(bytes);
        } catch (GeneralSecurityException | RuntimeException e) {
            System.out.println("nx-libs: decrypt failed: " + e);
            return new byte[0];
        }
    }

    /** 1 when the packet's destination is in a disabled route or outside the loaded routes, else 0. */
    @Implementation
    protected int checkInExclude(byte[] bytes) {
        int destination = NxCodec.destination(bytes);
        return NxCodec.inRoutes(disableRoutes, destination) || !NxCodec.inRoutes(routes, destination) ? 1 : 0;
    }

    @Implementation
    protected int loadRoute(byte[] bytes) {
        routes = NxCodec.parseRoutes(new String(bytes, StandardCharsets.UTF_8));
        return routes.size();
    }

    @Implementation
    protected int loadDisableRoute(byte[] bytes) {
        disableRoutes = NxCodec.parseRoutes(new String(bytes, StandardCharsets.UTF_8));
        return disableRoutes.size();
    }
}
