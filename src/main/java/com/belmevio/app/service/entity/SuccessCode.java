/*
 * Lists the code strings that count as a successful API result and lets callers test a raw code
 * string against them.
 */
package com.belmevio.app.service.entity;

/**
 * <p>Title:SuccessCode</p>
 *
 * <p>Description:API返回成功的Code</p>
 *
 */
public enum SuccessCode {
	
	//调用成功
	success("200"),
	//内容没变更,与200同样视为成功
	contentNotChange("111110"),
	notResponse("101033"),

	zeroCode("0"),

	;
	
	
	private String value;

	private SuccessCode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Scans every constant in declaration order and compares its current string with equals,
	 * stopping at the first match; a null argument matches nothing and yields false.
	 */
	public static boolean contain(String otherValue){
		boolean isContain=false;
		SuccessCode[] values=values();
		for(SuccessCode responseSuccessCode:values){
			if(responseSuccessCode.getValue().equals(otherValue)){
				isContain=true;
				break;
			}
		}
		return isContain;
	}
}
