package com.twinprime.TwinPrimeSDK;

import java.nio.ByteBuffer;

/**
 * Message passed over the control channel. Types 2 (error), 3 (OkHttp cache) and 4 (stop) carry no buffer.
 */
class TPControlChannelMessage implements Comparable {

	// Specifies the type of message
	int type;
	// If the message holds any data, this is the ByteBuffer that contains that data
	ByteBuffer buffer;

	/**
	 * Class constructor for messages that carry no data
	 *
	 * @param type
	 *            Specifies the type of message
	 * @throws TPControlChannelMessageException
	 *             Thrown when the type requires a buffer
	 */

	TPControlChannelMessage(int type) throws TPControlChannelMessageException {

		// Ensure that the message is of one of the types without a buffer
		if (type != 2 && type != 3 && type != 4) {
			// Any type other than 2, 3 or 4 must use the buffer constructor.
			throw new TPControlChannelMessageException("Messages of type different than TYPE_ERROR, TYPE_OKHTTP_CACHE or TYPE_STOP need a ByteBuffer");
		}
		this.type = type;
	}

	// Stop messages order highest, then error messages
	@Override
	public int compareTo(Object o) throws ClassCastException {
		// Throws ClassCastException for anything that is not a message.
		TPControlChannelMessage r = (TPControlChannelMessage) o;
		// Type 4 is checked first and ranks highest, then type 2; all other pairs compare equal.
		if (type == 4) {
			return r.type == 4 ? 0 : 1;
		} else if (r.type == 4) {
			return -1;
		} else if (type == 2 && r.type != 2) {
			return 1;
		} else if (type != 2 && r.type == 2) {
			return -1;
		}
		return 0;
	}

	TPControlChannelMessage(int type, ByteBuffer buffer) throws TPControlChannelMessageException {
		// Ensure that a non-empty buffer exists
		if (buffer == null || buffer.capacity() == 0) {
			throw new TPControlChannelMessageException("ByteBuffer is needed for constructing this message");
		}
		this.type = type;
		this.buffer = buffer;
	}

	// Class that represents an exception thrown when class cannot be constructed
	class TPControlChannelMessageException extends Exception {
		/**
		 * Class constructor accepting error message which can then be obtained by the caller
		 *
		 * @param error
		 *            String containing error name
		 */
		TPControlChannelMessageException(String error) {
			super(error);
		}
	}

}
