package gk.skyblock.utils;

public interface BinaryDecoder extends Decoder {

    /**
	Decodes a byte array and returns the results as a byte array.

	@param pArray A byte array which has been encoded
	@return a byte array parsed from <code>pArray</code>
	@throws DecoderException A decoder exception can
		be thrown for any number of reasons. Some good candidates are that the
		array wasn't encoded using the algorithm that the Decoder implements,
		or that some auxillary information, like an algorithm descriptor, that
		was required to decode the array wasn't able to be created. The Exception
		should contain a decent description as to where things went awry.
	*/
    byte[] decode( byte[] pArray ) throws DecoderException;
}
