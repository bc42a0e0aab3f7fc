/*
 * Keeps a process-wide cache of setting type descriptors, each keyed by its type id string, so
 * repeated factory calls with the same arguments return the same object. Each factory first looks
 * in sTypes. Only on a miss does it build a descriptor as an anonymous subclass whose getInstance
 * constructs the matching SettingValue_v1 subclass directly, and then it stores that descriptor
 * under the id. The parameterised types (Array, KeyValuePair, List, Record) reject parameter types
 * that are not simple settings, and they derive their id from the parameters' ids, which getTypeId
 * rebuilds the same way. getType finds only ids whose factory has already run, and newType maps a
 * descriptor to the current SettingType by that id.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class SettingType_v1 {
    private final static String TAG = "SettingType";

    /**
     * Static and shared by all callers, and entries are never removed, so one descriptor object
     * stands for each id for the life of the process.
     */
    private static Map<String, SettingType_v1> sTypes = new HashMap<String, SettingType_v1>();

    /**
     * For parameterised types this is only the stem, such as "ARRAY" or "KVP". AnnotatedClass and
     * Enum store their full "ACLASS<...>" or "ENUM<...>" id here, because they have no type
     * parameters.
     */
    private String mBaseId;
    private String mName;
    /**
     * The value class whose public one-argument constructor the reflective getInstance looks up.
     */
    private Class<? extends SettingValue_v1> mBaseSettingType;
    /**
     * getTypeId appends these to the base id. It is null for unparameterised types, holds one
     * entry for Array and List and two for KeyValuePair, and for Record it is the caller's varargs
     * array itself.
     */
    private SettingType_v1[] mTypeParameters;
    /**
     * Only simple settings may be nested inside Array, KeyValuePair, List or Record. Account, List
     * and Visibilities are the factories that set this false, so none of them can be an element of
     * another collection.
     */
    private boolean mIsSimpleSetting;
    /**
     * True for the Boolean, Integer, Long, Float, String, EncryptedString, Enum, AnnotatedClass,
     * Variant and Xml factories. False for AccTemplate, Account, Array, Container, KeyValuePair,
     * List, Record and Visibilities.
     */
    private boolean mIsPrimitiveType;
    /**
     * AnnotatedClass and Enum set this to the Class they were built from; every other factory
     * leaves it null.
     */
    private Object mTag;

    /**
     * Private, so descriptors come only from the factories below, which keeps each id tied to one
     * cached object.
     */
    private SettingType_v1(String name, 
                             String baseId,
                             Class<? extends SettingValue_v1> baseSettingType,
                             SettingType_v1[] typeParameters,
                             boolean isSimpleSetting,
                             boolean isPrimitiveType) {
        mName = name;
        mBaseId = baseId;
        mBaseSettingType = baseSettingType;
        mTypeParameters = typeParameters;
        mIsSimpleSetting = isSimpleSetting;
        mIsPrimitiveType = isPrimitiveType;
        mTag = null;
    }

    /**
     * Returns the shared "AT" descriptor, creating and caching it on the first call. The
     * unparameterised factories below repeat this get-or-create pattern with their own fixed id.
     */
    public static SettingType_v1 AccTemplate() {
        SettingType_v1 retVal = sTypes.get("AT");

        if (retVal == null) {
            retVal = new SettingType_v1("AccountTemplate", 
                                     "AT", 
                                     SettingAccTemplate_v1.class, 
                                     null, 
                                     true, 
                                     false) {
                
                // Each factory's anonymous subclass overrides getInstance to call the value
                // constructor directly rather than through the reflective lookup.
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingAccTemplate_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("AT", retVal);
        }
        
        return retVal;
    }
    
    /**
     * Account is built as not simple, so it cannot be the element of an Array, List, KeyValuePair
     * or Record.
     */
    public static SettingType_v1 Account() {
        SettingType_v1 retVal = sTypes.get("ACC");

        if (retVal == null) {
            retVal = new SettingType_v1("Account", 
                                     "ACC", 
                                     SettingAccount_v1.class, 
                                     null, 
                                     false, 
                                     false) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingAccount_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("ACC", retVal);
        }
        
        return retVal;
    }
    
    /**
     * Each distinct class gets its own cached descriptor. For a class whose getName() is "a.B",
     * the id is "ACLASS<a.B>". A null clazz throws NullPointerException here, before the cache is
     * touched.
     */
    public static SettingType_v1 AnnotatedClass(Class<?> clazz) {
        String id = "ACLASS<" + clazz.getName() + ">";
        
        SettingType_v1 retVal = sTypes.get(id);

        if (retVal == null) {
            retVal = new SettingType_v1("AnnotatedClass", 
                                     id, 
                                     SettingAnnotatedClass_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingAnnotatedClass_v1(this);
        				   
                    return retVal;
                }
            };
            
            // The tag is set before the descriptor is cached, so every caller that gets it from
            // sTypes sees the Class.
            retVal.setTag(clazz);
            
            sTypes.put(id, retVal);
        }
        
        return retVal;
    }
    
    /**
     * A non-simple element type, such as a List or an Account, is logged and rejected with a
     * RuntimeException before anything is cached.
     */
    public static SettingType_v1 Array(SettingType_v1 elementType) {
        if (!elementType.isSimpleSetting()) {
            SettingsLog.e(TAG,"Array elements must be simple settings.");
            throw new RuntimeException("Array elements must be simple settings.");
        }
        
        // Array(Integer()) gives "ARRAY<INT>", and Array(KeyValuePair(String(), Integer())) gives
        // "ARRAY<KVP<STR,INT>>". getTypeId rebuilds the same string from the base id "ARRAY" plus
        // the parameter, so the cache key and the type id agree.
        String id = "ARRAY<" + elementType.getTypeId() + ">";
        
        SettingType_v1 retVal = sTypes.get(id);
        
        if (retVal == null) {
            retVal = new SettingType_v1("Array", 
                                     "ARRAY", 
                                     SettingArray_v1.class, 
                                     new SettingType_v1[] {elementType}, 
                                     true, 
                                     false) {
            
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingArray_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put(id, retVal);
        }
        
        return retVal;
    }

    public static SettingType_v1 Boolean() {
        SettingType_v1 retVal = sTypes.get("BOOL");

        if (retVal == null) {
            retVal = new SettingType_v1("Boolean", 
                                     "BOOL", 
                                     SettingBoolean_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingBoolean_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("BOOL", retVal);
        }
        
        return retVal;
    }

	public static SettingType_v1 Container() {
        SettingType_v1 retVal = sTypes.get("CONT");

        if (retVal == null) {
            retVal = new SettingType_v1("Container", 
                                     "CONT", 
                                     SettingContainer_v1.class, 
                                     null, 
                                     true, 
                                     false) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingContainer_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("CONT", retVal);
        }
        
        return retVal;
    }
	
	public static SettingType_v1 EncryptedString() {
        SettingType_v1 retVal = sTypes.get("ESTR");

        if (retVal == null) {
            retVal = new SettingType_v1("EncryptedString", 
                                     "ESTR", 
                                     SettingEncryptedString_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingEncryptedString_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("ESTR", retVal);
        }
        
        return retVal;
    }

    /**
     * Works like AnnotatedClass, but the key is "ENUM<" + the enum class's name + ">" and the enum
     * Class is kept as the tag.
     */
    public static SettingType_v1 Enum(Class<? extends java.lang.Enum<?>> enumType) {
        String id = "ENUM<" + enumType.getName() + ">";
        
        SettingType_v1 retVal = sTypes.get(id);
        
        if (retVal == null) {
            retVal = new SettingType_v1("Enum", 
                                     id, 
                                     SettingEnum_v1.class,
                                     null, 
                                     true, 
                                     true) {
        
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingEnum_v1(this);
        
                    return retVal;
                }
            };
            
            retVal.setTag(enumType);
            
            sTypes.put(id, retVal);
        }

        return retVal;
    }

    public static SettingType_v1 Float() {
        SettingType_v1 retVal = sTypes.get("FLOAT");

        if (retVal == null) {
            retVal = new SettingType_v1("Float", 
                                     "FLOAT", 
                                     SettingFloat_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingFloat_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("FLOAT", retVal);
        }
        
        return retVal;
    }

    public static SettingType_v1 Integer() {
        SettingType_v1 retVal = sTypes.get("INT");

        if (retVal == null) {
            retVal = new SettingType_v1("Integer", 
                                     "INT", 
                                     SettingInteger_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingInteger_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("INT", retVal);
        }
        
        return retVal;
    }

    /**
     * Both parameters must be simple. The key id comes first in the id, so KeyValuePair(String(),
     * Integer()) ("KVP<STR,INT>") and KeyValuePair(Integer(), String()) ("KVP<INT,STR>") are
     * separate cached types.
     */
    public static SettingType_v1 KeyValuePair(SettingType_v1 keyType, SettingType_v1 valueType) {
        if (!keyType.isSimpleSetting() || !valueType.isSimpleSetting()) {
            SettingsLog.e(TAG,"Key and value types must be simple settings.");
            throw new RuntimeException("Key and value types must be simple settings.");
        }
        
        String id = "KVP<" + keyType.getTypeId() + "," + valueType.getTypeId() + ">";
        
        SettingType_v1 retVal = sTypes.get(id);
        
        if (retVal == null) {
            retVal = new SettingType_v1("KeyValuePair", 
                                     "KVP", 
                                     SettingKeyValuePair_v1.class,
                                     new SettingType_v1[] {keyType, valueType}, 
                                     true, 
                                     false) {
            
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingKeyValuePair_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put(id, retVal);
        }
        
        return retVal;
    }

    /**
     * The list descriptor itself is created with isSimpleSetting false. A list can therefore hold
     * simple elements but cannot be placed inside another Array, List, KeyValuePair or Record.
     */
    public static SettingType_v1 List(SettingType_v1 elementType) {
        if (!elementType.isSimpleSetting()) {
            SettingsLog.e(TAG,"List elements must be simple settings.");
            throw new RuntimeException("List elements must be simple settings.");
        }

        String id = "LIST<" + elementType.getTypeId() + ">";

        SettingType_v1 retVal = sTypes.get(id);

        if (retVal == null) {
            retVal = new SettingType_v1("List", 
                                     "LIST", 
                                     SettingList_v1.class,
                                     new SettingType_v1[] {elementType}, 
                                     false, 
                                     false) {
            
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingList_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put(id, retVal);
        }

        return retVal;
    }

    public static SettingType_v1 Long() {
        SettingType_v1 retVal = sTypes.get("LONG");

        if (retVal == null) {
            retVal = new SettingType_v1("Long", 
                                     "LONG", 
                                     SettingLong_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingLong_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("LONG", retVal);
        }
        
        return retVal;
    }

    /**
     * Element order is part of the id, so the same element types passed in a different order
     * produce a different cached Record type.
     */
    public static SettingType_v1 Record(SettingType_v1... elemTypes) {
    	StringBuilder builder = new StringBuilder("REC<");
    	
    	for (SettingType_v1 elemType : elemTypes) {
    		if (!elemType.isSimpleSetting()) {
    			SettingsLog.e(TAG,"Record elements must be simple settings.");
    			throw new RuntimeException("Record elements must be simple settings.");
    		}
    		
    		// "REC<" is four characters long, so a comma is added only after the first element id
    		// has been appended. Record(Integer(), Boolean(), String()) builds
    		// "REC<INT,BOOL,STR>".
    		if (builder.length() > 4) {
    			builder.append(",");
    		}
    		
    		builder.append(elemType.getTypeId());
    	}
    	
    	builder.append(">");
    	
        String id = builder.toString(); 

        SettingType_v1 retVal = sTypes.get(id);
        
        if (retVal == null) {
            retVal = new SettingType_v1("Record", 
                                     "REC", 
                                     SettingRecord_v1.class, 
                                     elemTypes, 
                                     true, 
                                     false) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingRecord_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put(id, retVal);
        }
        
        return retVal;
    }

    public static SettingType_v1 String() {
        SettingType_v1 retVal = sTypes.get("STR");

        if (retVal == null) {
            retVal = new SettingType_v1("String", 
                                     "STR", 
                                     SettingString_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingString_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("STR", retVal);
        }
        
        return retVal;
    }

	public static SettingType_v1 Variant() {
        SettingType_v1 retVal = sTypes.get("VAR");

        if (retVal == null) {
            retVal = new SettingType_v1("Variant", 
                                     "VAR", 
                                     SettingVariant_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingVariant_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("VAR", retVal);
        }
        
        return retVal;
    }
	
	/**
	 * Visibilities, like Account and List, is not simple, so it cannot be used as a collection
	 * element.
	 */
	public static SettingType_v1 Visibilities() {
        SettingType_v1 retVal = sTypes.get("VIS");

        if (retVal == null) {
            retVal = new SettingType_v1("Visibilities", 
                                     "VIS", 
                                     SettingVisibilities_v1.class, 
                                     null, 
                                     false, 
                                     false) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingVisibilities_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("VIS", retVal);
        }
        
        return retVal;
    }
	
	public static SettingType_v1 Xml() {
        SettingType_v1 retVal = sTypes.get("XML");

        if (retVal == null) {
            retVal = new SettingType_v1("Xml", 
                                     "XML", 
                                     SettingXml_v1.class, 
                                     null, 
                                     true, 
                                     true) {
                
                @Override
                public SettingValue_v1 getInstance() {
                    SettingValue_v1 retVal = new SettingXml_v1(this);
        
                    return retVal;
                }
            };
            
            sTypes.put("XML", retVal);
        }
        
        return retVal;
    }
	
	/**
	 * Returns null for any id whose factory has not yet run in this process, even when the id is
	 * well formed.
	 */
	public static SettingType_v1 getType(String id) {
        return sTypes.get(id);
    }

	// Maps this type to the current SettingType with the same type id
	public static SettingType newType(SettingType_v1 setType) {    
	    // The lookup uses the full computed id, so parameterised types pass strings such as
	    // "LIST<STR>" rather than just their base id.
	    return SettingType.getType(setType.getTypeId());
	}
	
    /**
     * Equality depends only on getTypeId, so name, flags and tag play no part. A null argument or
     * an object that is not a SettingType_v1 gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;

        if (obj instanceof SettingType_v1) {
            SettingType_v1 that = (SettingType_v1) obj;

            retVal = this.getTypeId().equals(that.getTypeId());
        }

        return retVal;
    }

    public String getBaseId() {
        return mBaseId;
    }

    public Class<? extends SettingValue_v1> getBaseSettingType() {
        return mBaseSettingType;
    }

    /**
     * Reflective path: finds the public constructor of mBaseSettingType that takes a single
     * SettingType_v1 and calls it with this descriptor. Each factory in this class overrides this
     * method with a direct constructor call.
     */
    public SettingValue_v1 getInstance() {
        SettingValue_v1 retVal = null;
        
        try {
            Class<?>[] ctorArgTypes = new Class<?>[1];
            
            ctorArgTypes[0] = SettingType_v1.class;
            
            Constructor<? extends SettingValue_v1> ctor = mBaseSettingType.getConstructor(ctorArgTypes);
            
            retVal = ctor.newInstance(this);

        } catch (SecurityException e) {
            // Each reflection failure, including an exception thrown inside the value's
            // constructor, is logged and rethrown as a RuntimeException that carries only the type
            // name, so the underlying exception text appears only in the log.
            SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);
        } catch (InvocationTargetException e) {
            SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);
        } catch (IllegalAccessException e) {
            SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);
        } catch (NoSuchMethodException e) {
            SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);
        } catch (IllegalArgumentException e) {
            SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);
        } catch (InstantiationException e) {
        	SettingsLog.e(TAG,"Exception happened while  creating instance of setting type " + mName + ": " + e);
        	throw new RuntimeException("Error creating instance of setting type: " + mName);
	 	}
        
        return retVal;
    }

    public String getName() {
        return mName;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * The id is recomputed on every call. With no parameters it is mBaseId. Otherwise it is
     * mBaseId, then the comma-joined ids of the parameters in angle brackets, recursing into
     * nested types: a List of Integer gives "LIST" + "<" + "INT" + ">" = "LIST<INT>".
     */
    public String getTypeId() {
        String retVal = null;
        
        if (mTypeParameters == null || mTypeParameters.length == 0) {
            retVal = mBaseId;
        } else {
            String params = "";
            
            for (int i = 0; i < mTypeParameters.length; i++) {
                // params is empty only before the first parameter is added, so the comma falls
                // between ids and never before the first one.
                if (!params.equals("")) {
                    params += ",";
                }

                params += mTypeParameters[i].getTypeId();
            }

            retVal = mBaseId + "<" + params + ">";
        }

        return retVal;
    }

    public SettingType_v1[] getTypeParameters() {
        return mTypeParameters;
    }

    /**
     * Compares by type id through equals. A null value throws NullPointerException from
     * that.getType().
     */
    public boolean isInstance(SettingValue_v1 that) {
        return this.equals(that.getType());
    }

    public boolean isPrimitiveType() {
        return mIsPrimitiveType;
    }

    public boolean isSimpleSetting() {
        return mIsSimpleSetting;
    }

    /**
     * AnnotatedClass and Enum call this once, right after construction and before caching.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }
}
