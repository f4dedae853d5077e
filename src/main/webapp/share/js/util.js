// Disables every element of the given form.
function DisableAll(form) {
    for (var i = 0; i < form.elements.length; i++) {
        form.elements[i].disabled = true;
    }
}
