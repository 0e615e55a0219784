package gk.skyblock.utils;

public interface Decoder {

    /**
	Decodes an "encoded" Object and returns a "decoded" Object. Note that the implementation of
	this interface will try to be as lenient as possible on the type of Object.

    @param pObject An object to decode
	@return A "decoded" object
	@throws DecoderException A decoder exception can
		be thrown for any number of reasons. Some good candidates are that the
		array wasn't encoded using the algorithm that the Decoder implements,
		or that some auxillary information, like an algorithm descriptor, that
		was required to decode the array wasn't able to be created. The Exception
		should contain a decent description as to where things went awry.
	*/
    Object decode( Object pObject ) throws DecoderException;
}
