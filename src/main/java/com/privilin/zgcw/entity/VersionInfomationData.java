/*
 * Holds the fields of a version-check result: five text properties and one integer flag, each with
 * a setter that stores the value as given and a getter that returns it. Nothing is checked or
 * defaulted, so the text fields stay null until set.
 */
package com.privilin.zgcw.entity;

/**
 * 类型：VersionInfomationData
 * 功能描述:
 */
public class VersionInfomationData {

	/**
	 * if_force	是否强制更新  1为是0为否
	 * version_code	版本号
	 * version_descride	版本描述
	 * version_name	版本名称
	 * version_type	版本类型 1.android，2.ios
	 * version_path	版本安装包下载存放路径
	 */

	private String version_path;
	
	private String version_code;

	private String version_descride;


	private String version_name;


	private String version_type;

	/**
	 * Unlike the others this is an int, so an object whose flag was never set reads 0, the same as
	 * an explicit not-forced value.
	 */
	private int if_force;

	public void setIf_force(int if_force){
		this.if_force = if_force;
	}
	public int getIf_force(){
		return this.if_force;
	}
	public void setVersion_path(String version_path){
		this.version_path = version_path;
	}
	public String getVersion_path(){
		return this.version_path;
	}
	public void setVersion_code(String version_code){
		this.version_code = version_code;
	}
	public String getVersion_code(){
		return this.version_code;
	}
	public void setVersion_descride(String version_descride){
		this.version_descride = version_descride;
	}
	public String getVersion_descride(){
		return this.version_descride;
	}
	public void setVersion_name(String version_name){
		this.version_name = version_name;
	}
	public String getVersion_name(){
		return this.version_name;
	}
	public void setVersion_type(String version_type){
		this.version_type = version_type;
	}
	public String getVersion_type(){
		return this.version_type;
	}
}
