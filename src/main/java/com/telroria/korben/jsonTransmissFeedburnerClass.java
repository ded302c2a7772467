/*
 * Holds the three parts of a response, a nested responsedataFeedburnerClass object, a details
 * string and an integer status, each stored and read back unchanged through its own accessor pair.
 */
package com.telroria.korben;

/**
 * Accessors are package-private, so only classes in com.telroria.korben can use them.
 */
public class jsonTransmissFeedburnerClass
{
    responsedataFeedburnerClass responseData;

    void setResponseData(responsedataFeedburnerClass var)
    {
        responseData=var;
    }
    responsedataFeedburnerClass getResponseData()
    {
        return responseData;
    }

    String responseDetails;
    void setResponseDetails(String var)
    {
        responseDetails=var;
    }
    String getResponseDetails()
    {
        return responseDetails;
    }

    /**
     * As an int field it reads as 0 until setResponseStatus is called.
     */
    int responseStatus;
    void setResponseStatus(int var)
    {
        responseStatus=var;
    }
    int getResponseStatus()
    {
        return responseStatus;
    }

}
