// Stand-in for the ad SDK's ClassFieldInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.reflection.config.model;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class ClassFieldInfo extends JsonModel {
    public String fieldType;
    public String fieldDesc;
    public String fieldSignature;
    public List<String> paramTypes;
    public String fieldName;
    public String className;
    public List<ClassFieldInfo> children;
}
