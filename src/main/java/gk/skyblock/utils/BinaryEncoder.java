package gk.skyblock.utils;

public interface BinaryEncoder extends Encoder {

    /**
	Encodes a byte array and return the encoded data
	as a byte array.

	<p>The Exceptions thrown are used to indicate any potential
	problems that may occur<p>

	@param pArray a byte array containing binary data
	@return A byte array containing the binary data in a form
		specific to the implementing class.
	@throws EncoderException an encoder exception can be thrown
		for any number of reasons. Some implementations of the
		encoder my throw the generic exception if they aren't able
		to identify a root cause.
	*/
    byte[] encode( byte[] pArray ) throws EncoderException;
}
