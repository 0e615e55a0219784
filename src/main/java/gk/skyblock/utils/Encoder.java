package gk.skyblock.utils;

public interface Encoder {

    /**
	Encodes an "Object" and returns the encoded content
	as an Object. The Objects here may just be byte[]
	or strings depending on the implementation used.

	@param pObject An object to encode
	@return An "encoded" Object
	@throws EncoderException An encoder exception is thrown for any number of reasons.
		Some good candidates are that a proper algorithm isn't available or that the
		parameters for the specified algorithm are improper.
	*/
    Object encode( Object pObject ) throws EncoderException;
}
