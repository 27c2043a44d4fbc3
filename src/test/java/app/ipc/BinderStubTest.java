/*
 * Tests a BinderStub subclass registered under "Echo": the local lookup, an int echoed on code 1
 * with a matching token, then ping, interface and echo calls sent with a wrong token.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderStubTest {
    @Test
    public void checksTokenAndHandsOnCalls() throws Exception {
        BinderStub stub = new BinderStub("Echo") {
            @Override
            protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    // Codes other than 1 go to the base class, so ping and interface requests
                    // reach its handling.
                    return super.handleTransaction(code, data, reply, flags);
                }
                reply.writeInt(data.readInt());
                return true;
            }
        };
        assertSame(stub, stub.queryLocalInterface("Echo"));
        Parcel data = Parcel.obtain(), reply = Parcel.obtain(), error = Parcel.obtain();
        data.writeInterfaceToken("Echo");
        data.writeInt(41);
        assertTrue(stub.transact(1, data, reply, 0));
        assertEquals(41, reply.readInt());

        // Empties data so the next token is written from offset zero, not after the old payload.
        data.setDataSize(0);
        data.writeInterfaceToken("x");
        assertFalse(stub.transact(IBinder.PING_TRANSACTION, data, reply, 0));
        stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
        assertEquals("Echo", reply.readString());
        // A fresh parcel lets readException see the expected SecurityException from its start, not
        // after earlier replies.
        stub.transact(1, data, error, 0);
        assertThrows(SecurityException.class, error::readException);
    }
}
