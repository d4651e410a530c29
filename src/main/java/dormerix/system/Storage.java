package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// one record of an RMS record store, read or written as a data stream
public final class Storage {
	private RecordStore store;
	private DataInputStream input;
	private ByteArrayOutputStream bytes;
	private DataOutputStream output;

	// null when the store does not exist or has no record
	public static Storage openForRead(String name) {
		try {
			Storage storage = new Storage();
			// false: a missing store is not created, so opening throws and null is returned
			storage.store = RecordStore.openRecordStore(name, false);
			if (storage.store.getNumRecords() == 0) {
				storage.store.closeRecordStore();
				return null;
			}
			// only record 1 is ever read or written
			storage.input = new DataInputStream(new ByteArrayInputStream(storage.store.getRecord(1)));
			return storage;
		} catch (Exception e) {
			return null;
		}
	}

	public static Storage openForWrite(String name) {
		try {
			Storage storage = new Storage();
			storage.store = RecordStore.openRecordStore(name, true);
			storage.bytes = new ByteArrayOutputStream();
			storage.output = new DataOutputStream(storage.bytes);
			return storage;
		} catch (Exception e) {
			return null;
		}
	}

	public final DataInputStream getInput() {
		return input;
	}

	public final DataOutputStream getOutput() {
		return output;
	}

	// writes what was written to the output as the store's record, and closes the store
	public final void close() {
		try {
			// only a store opened for write saves, and nothing is stored until close runs
			if (output != null) {
				byte[] data = bytes.toByteArray();
				// the first save adds the record, later saves overwrite record 1
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			}
		} catch (Exception e) {
			System.out.println("Error writing a record store");
		}
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
